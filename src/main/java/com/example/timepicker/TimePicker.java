/*
 * Draws the time as large centred text and edits it with vertical drags. ACTION_DOWN records which
 * half was touched, the start Y and the value at that moment. Each later event recomputes the
 * value from that start, so the result depends only on the total travel. A change made by touch
 * repaints the view and passes the listener a Date; setTime only repaints.
 */
package com.example.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Shows hours and minutes side by side. A drag up or down on the left half steps the hours (0 to
 * 23), on the right half the minutes (0 to 59), one step for every STEP_DIP of travel, wrapping
 * round; each change made by touch is passed to the TimeChangedListener.
 */
public class TimePicker extends View {

    private static final int STEP_DIP = 16;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimeChangedListener timeChangedListener;
    private int currentHour;
    private int currentMin;
    /**
     * Set on ACTION_DOWN and read by every later event of the same gesture.
     */
    private boolean draggingHours;
    private float downY;
    private int downValue;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DimensionsKt.dipToPx(context, 48));
    }

    public void setTimeChangedListener(TimeChangedListener timeChangedListener) {
        this.timeChangedListener = timeChangedListener;
    }

    /**
     * Sets the time from code; the listener is not called.
     */
    public void setTime(int hours, int minutes) {
        currentHour = hours;
        currentMin = minutes;
        invalidate();
    }

    public int getCurrentHour() {
        return currentHour;
    }

    public int getCurrentMin() {
        return currentMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            draggingHours = event.getX() < getWidth() / 2f;
            downY = event.getY();
            downValue = draggingHours ? currentHour : currentMin;
            return true;
        }
        // Upward travel gives positive steps; the int cast truncates toward zero, so 2.7 steps of
        // travel count as 2 and -2.7 as -2.
        int steps = (int) ((downY - event.getY()) / DimensionsKt.dipToPx(getContext(), STEP_DIP));
        // floorMod keeps negative results in range: minute 0 dragged down one step gives 59, and
        // hour 23 dragged up one step gives 0.
        int value = Math.floorMod(downValue + steps, draggingHours ? 24 : 60);
        // A move that stays within the same step changes nothing and does not notify.
        if (value != (draggingHours ? currentHour : currentMin)) {
            if (draggingHours) {
                currentHour = value;
            } else {
                currentMin = value;
            }
            invalidate();
            if (timeChangedListener != null) {
                // The date, seconds and milliseconds are those of the moment of the change; only
                // the hour and minute are set.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, currentHour);
                time.set(Calendar.MINUTE, currentMin);
                timeChangedListener.timeChanged(time.getTime());
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ascent is negative, so this centres the text vertically: a height of 100, ascent -40 and
        // descent 10 give a baseline of 65, which puts the middle of the text at 50.
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        canvas.drawText(String.valueOf(currentHour), getWidth() / 4f, baseline, textPaint);
        canvas.drawText(":", getWidth() / 2f, baseline, textPaint);
        canvas.drawText(String.format("%02d", currentMin), getWidth() * 3 / 4f, baseline, textPaint);
    }
}
