/*
 * Builds a progress view for a requested ShapeType, and each new view receives the Context given
 * to the constructor.
 */
package com.example.bufferprogressbar.utils;

import android.content.Context;

import com.example.bufferprogressbar.ArcProgressBar;
import com.example.bufferprogressbar.CircleProgressBar;
import com.example.bufferprogressbar.CircleSegmentBar;
import com.example.bufferprogressbar.LineProgressBar;

public class ProgressViewFactory {

    private Context context;
    public ProgressViewFactory(Context context){
        this.context=context;
    }
    /**
     * Each of the four ShapeType values maps to a newly created view, so callers never get a
     * shared instance back.
     */
    public ProgressShape getShape(ShapeType type){
        // This check comes first so that equals below is never called on a null reference.
        if(type == null){
            return null;
        }
        if(type.equals(ShapeType.ARC)){
            return new ArcProgressBar(this.context);
        } else if(type.equals(ShapeType.CIRCLE)){
            return new CircleProgressBar(this.context);
        } else if(type.equals(ShapeType.SEGMENT_CIRCLE)){
            return new CircleSegmentBar(this.context);
        } else if(type.equals(ShapeType.LINE)){
            return new LineProgressBar(this.context);
        }
        return null;
    }


}
