/*
 * Holds seven small channel cover bitmaps, loaded once from drawable resources when the class is
 * first used, and the class initializer also creates two ThrottleHandler objects.
 */
package radio.sector.util;

import android.graphics.Bitmap;

import image.util.BitmapLoader;
import radio.sector.MainActivity;
import radio.sector.R;

public class CoverBitmaps {

    /**
     * Static initialization reads MainActivity.context, so that context must be set before
     * anything touches CoverBitmaps, or class loading fails.
     */
    public final static Bitmap nextCover = BitmapLoader.loadBitmap(MainActivity.context.getResources(), R.drawable.sector_next_cover_mini);
    public final static Bitmap spaceCover = BitmapLoader.loadBitmap(MainActivity.context.getResources(), R.drawable.sector_space_cover_mini);
    public final static Bitmap progressiveCover = BitmapLoader.loadBitmap(MainActivity.context.getResources(), R.drawable.sector_progressive_cover_mini);
    public final static Bitmap notaCover = BitmapLoader.loadBitmap(MainActivity.context.getResources(), R.drawable.sector_nota_cover_mini);
    public final static Bitmap genyCover = BitmapLoader.loadBitmap(MainActivity.context.getResources(), R.drawable.sector_geny_cover_mini);
    public final static Bitmap indigoCover = BitmapLoader.loadBitmap(MainActivity.context.getResources(), R.drawable.sector_indigo_cover_mini);
    public final static Bitmap zedCover = BitmapLoader.loadBitmap(MainActivity.context.getResources(), R.drawable.sector_zed_cover_mini);

    // handlers are created on class load and not kept
    static {
        // Each ThrottleHandler builds an Android Handler, which needs a Looper on the thread that
        // first loads this class.
        new ThrottleHandler(500L);
        new ThrottleHandler(1000L);
    }
}
