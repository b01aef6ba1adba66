/*
 * Callback for receiving changing progress values and a completion signal.
 */
package com.example.bufferprogressbar.utils;

public interface OnProgressViewListener {
    public abstract void onProgressUpdate(float progress);
    public abstract void onFinish();
}
