/*
 * A callback contract with two methods: one receives a float progress value, the other takes no
 * arguments.
 */
package com.example.bufferprogressbar.direction;

public interface ProgressListener {
  void onProgress(float progress);

  void onComplete();
}
