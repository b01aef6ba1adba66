package com.infideap.drawerbehavior;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the drawer-behavior library (not served): a plain support DrawerLayout. The custom
 * behavior, which only animates the content beside an opening drawer, is left out.
 */
public class AdvanceDrawerLayout extends DrawerLayout {

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useCustomBehavior(int gravity) {
    }
}
