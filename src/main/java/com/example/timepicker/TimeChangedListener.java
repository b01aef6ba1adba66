/*
 * Callback that receives the current time as a Date when it changes.
 */
package com.example.timepicker;

import java.util.Date;

public interface TimeChangedListener {
    void timeChanged(Date currentTime);
}
