package com.example.bufferprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.bufferprogressbar.utils.ProgressShape;

/**
 * Shared part of the bars: the progress, 0 to 100, and the paints of the filled share and of the
 * empty track.
 */
abstract class ProgressView extends View implements ProgressShape {

    final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float progress;

    ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        filledPaint.setColor(Color.WHITE);
        emptyPaint.setColor(0x40FFFFFF);
        for (Paint paint : new Paint[]{filledPaint, emptyPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The largest centred square, inset by half the stroke so the ring stays inside the view.
     */
    RectF ring() {
        float inset = filledPaint.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }
}
