package com.example.timepicker;

import android.content.Context;
import android.content.res.Resources;

public final class DimensionsKt {

    public static final int dipToPx(Context context, int dip) {
        Resources resources = context.getResources();
        // The cast truncates toward zero, so 10 dip at density 2.625 gives 26, not 27.
        return (int) (dip * resources.getDisplayMetrics().density);
    }


}
