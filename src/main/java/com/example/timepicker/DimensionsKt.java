package com.example.timepicker;

import android.content.Context;
import android.content.res.Resources;

public final class DimensionsKt {

    public static final int dipToPx(Context dip, int page) {
        Resources resources = dip.getResources();
        // The cast truncates toward zero, so page 10 at density 2.625 gives 26, not 27.
        return (int) (page * resources.getDisplayMetrics().density);
    }


}
