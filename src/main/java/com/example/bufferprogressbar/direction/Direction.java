/*
 * Ties each of four direction constants to a fixed integer angle, which getAngle returns.
 */
package com.example.bufferprogressbar.direction;

public enum Direction {
  DEFAULT(-90), LEFT(180), RIGHT(0), BOTTOM(90);
  int angle;

  Direction(int angle) {
    this.angle = angle;
  }

  public int getAngle() {
    return angle;
  }
}
