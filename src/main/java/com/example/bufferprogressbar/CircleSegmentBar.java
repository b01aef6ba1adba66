/*
 * Splits the ring into 36 equal slots and draws each one as an arc with a gap, choosing the filled
 * or empty paint by index, so the fill advances a whole segment at a time.
 */
package com.example.bufferprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.example.bufferprogressbar.utils.ProgressStartPoint;
import com.example.bufferprogressbar.utils.ShapeType;

/**
 * A ring of segments; the share of them given by the progress is filled, clockwise from the top.
 */
public class CircleSegmentBar extends ProgressView {

    static final int SEGMENTS = 36;
    /**
     * Degrees left empty in each slot, half on each side.
     */
    private static final float GAP = 2;

    public CircleSegmentBar(Context context) {
        this(context, null);
    }

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ShapeType setType(ShapeType type) {
        return ShapeType.SEGMENT_CIRCLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF ring = ring();
        // Float arithmetic, then rounded: 50 gives 18 segments, and 2 gives 0.72, rounded to 1;
        // values over 100 fill all 36 and negative ones fill none, because the loop stops at
        // SEGMENTS.
        int filled = Math.round(progress * SEGMENTS / 100);
        float sweep = 360f / SEGMENTS;
        for (int i = 0; i < SEGMENTS; i++) {
            // Each slot spans 10 degrees; starting GAP / 2 in and sweeping 8 puts the gap midway
            // between neighbours.
            float start = ProgressStartPoint.DEFAULT.getValue() + i * sweep + GAP / 2;
            canvas.drawArc(ring, start, sweep - GAP, false, i < filled ? filledPaint : emptyPaint);
        }
    }
}
