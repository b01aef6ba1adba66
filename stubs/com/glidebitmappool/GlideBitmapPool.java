package com.glidebitmappool;

/**
 * Stand-in for the GlideBitmapPool library (not served). The app only sizes the pool and clears
 * it and never takes a bitmap from it, so nothing is pooled here.
 */
public class GlideBitmapPool {

    public static void initialize(int maxSize) {
    }

    public static void clearMemory() {
    }
}
