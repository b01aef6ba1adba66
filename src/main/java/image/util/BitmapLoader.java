package image.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /**
     * Decodes a drawable resource into a Bitmap.
     */
    public static Bitmap loadBitmap(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }
}
