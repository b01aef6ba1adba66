package com.example.bufferprogressbar;

import android.content.Context;
import android.graphics.Canvas;

import com.example.bufferprogressbar.utils.ShapeType;

/**
 * A horizontal line across the view, filled from the left by the progress.
 */
public class LineProgressBar extends ProgressView {

    public LineProgressBar(Context context) {
        super(context, null);
    }

    @Override
    public ShapeType setType(ShapeType type) {
        return ShapeType.LINE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, emptyPaint);
        canvas.drawLine(0, y, getWidth() * progress / 100, y, filledPaint);
    }
}
