/*
 * Named start positions, each holding a fixed integer value that getValue returns.
 */
package com.example.bufferprogressbar.utils;

public enum ProgressStartPoint {
    DEFAULT(-90),LEFT(180),RIGHT(0),BOTTOM(90);

    int value;

    ProgressStartPoint(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
