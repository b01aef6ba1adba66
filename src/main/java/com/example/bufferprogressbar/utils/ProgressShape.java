/*
 * Common type for progress views, where setType takes a ShapeType and returns one.
 */
package com.example.bufferprogressbar.utils;

public interface ProgressShape {
    ShapeType setType(ShapeType type);
}
