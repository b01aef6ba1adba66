/*
 * Draws a full ring as the track, then lays the filled arc over it from the
 * ProgressStartPoint.DEFAULT angle, inside ProgressView.ring.
 */
package com.example.bufferprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.example.bufferprogressbar.utils.ProgressStartPoint;
import com.example.bufferprogressbar.utils.ShapeType;

/**
 * A full ring, filled clockwise from the top by the progress.
 */
public class CircleProgressBar extends ProgressView {

    public CircleProgressBar(Context context) {
        super(context, null);
    }

    @Override
    public ShapeType setType(ShapeType type) {
        return ShapeType.CIRCLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF ring = ring();
        canvas.drawArc(ring, 0, 360, false, emptyPaint);
        // Progress 25 gives 360 * 25 / 100 = 90 degrees; the track drawn first stays visible
        // beyond the end of the fill.
        canvas.drawArc(ring, ProgressStartPoint.DEFAULT.getValue(), 360 * progress / 100, false, filledPaint);
    }
}
