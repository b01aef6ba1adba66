/*
 * Enumerates the two line orientations, each holding a fixed integer code that getValue returns.
 */
package com.example.bufferprogressbar.utils;

public enum ProgressLineOrientation {
    HORIZONTAL(0),VERTICAL(1);

    int value;
    ProgressLineOrientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
