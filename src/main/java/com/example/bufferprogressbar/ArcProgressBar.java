/*
 * Draws a 270-degree arc bar: first the faint track, then the filled share over it, both inside
 * the square that ProgressView.ring gives.
 */
package com.example.bufferprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.example.bufferprogressbar.utils.ShapeType;

/**
 * A three-quarter arc open at the bottom, filled clockwise from its lower left end.
 */
public class ArcProgressBar extends ProgressView {

    /**
     * drawArc angles run clockwise from the positive x axis, so 135 is lower left and the arc ends
     * at 45, lower right.
     */
    private static final float START = 135;
    private static final float SWEEP = 270;

    public ArcProgressBar(Context context) {
        super(context, null);
    }

    @Override
    public ShapeType setType(ShapeType type) {
        return ShapeType.ARC;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF ring = ring();
        canvas.drawArc(ring, START, SWEEP, false, emptyPaint);
        // The sweep scales with progress: 50 gives 270 * 50 / 100 = 135 degrees.
        canvas.drawArc(ring, START, SWEEP * progress / 100, false, filledPaint);
    }
}
