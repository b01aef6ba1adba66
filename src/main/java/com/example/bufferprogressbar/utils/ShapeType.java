/*
 * Lists the four progress shapes that ProgressViewFactory can build.
 */
package com.example.bufferprogressbar.utils;

public enum ShapeType {
    CIRCLE,ARC,LINE,SEGMENT_CIRCLE

}
