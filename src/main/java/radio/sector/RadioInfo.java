/*
 * Keeps the selected channel and playback status in DataRadio static fields and in the database,
 * and manages the cover art. loadCover fetches the channel's artwork with Picasso, bypassing
 * memory and network caches, saves its bytes and shows it through setCover. setCover runs on the
 * main thread and updates the cover view, a blurred background and the notification. offlineCover
 * shows a built-in cover chosen by channel name instead.
 */
package radio.sector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.glidebitmappool.GlideBitmapPool;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import jp.wasabeef.blurry.Blurry;

import radio.sector.DB.Cover.CoverAplicationDAO;
import radio.sector.DB.RadioInfo.RadioInfoAplicationDAO;
import radio.sector.DB.Status.StatusAplicationDAO;
import radio.sector.Notification.Notification;
import radio.sector.utils.Appconstants;

public class RadioInfo extends MainActivity {

    String channel_name;
    public String image_cover_url;
    String track_info_url;
    String radio_url;
    public String codec_now;
    public String status;
    public int reload;

    Integer select_channel;

    /**
     * Derives the cover and track-info URLs from the lowercased channel name and shows the
     * uppercased name in the title. It then saves the name, stream URL and channel index through
     * the DAO.
     */
    public static void editInfo(String radio_name_string, String radio_url, int select_channel) {

        Log.i("editInfo:", "radio_name: " + radio_name_string);

        DataRadio.channel_name = radio_name_string;
        DataRadio.radio_url = radio_url;
        DataRadio.image_cover_url = "http://radio.example/artwork_" + radio_name_string.toLowerCase(Locale.ROOT) + ".png?21312414_unix_timestamp";
        DataRadio.track_info_url = "http://radio.example/api/track.php?channel="+radio_name_string.toLowerCase(Locale.ROOT);
        DataRadio.select_channel = select_channel;
        title.setText("SECTOR " + radio_name_string.toUpperCase());

  new RadioInfoAplicationDAO(contextMain).addDateRadioInfo(radio_name_string, radio_url, select_channel);

    }

    /**
     * Keeps the status both in memory and in the database.
     */
    public static void editStatus(String status){
        DataRadio.status = status;
      new StatusAplicationDAO(contextMain).addDateStatus(status);
    }

    public void updateDataInfo() {
        new getTrackInfo().execute();
    }


    public void loadCover() {

        // Picasso keeps only a weak reference to a Target, so this one is kept alive by storing it
        // as the cover view's tag at the end of loadCover.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                Log.i("ImageLog:", "onBitmapLoaded");

                // observeOn schedules the body on the Android main thread, where the views and the
                // notification are updated.
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(respone -> {

                            // Decodes the previously saved cover from its database bytes; a null
                            // array makes getImage throw.
                            Bitmap last_image = new RadioInfo().getImage(new CoverAplicationDAO(contextMain).getByteCover());
                            System.out.println("last_image: " + last_image);

                            if ((cover_image.getDrawable() != null) || (last_image != bitmap)) {
                                new CoverAplicationDAO(contextMain).addByteCover(getBytes(bitmap));
                                setCover(bitmap);
                            }
                });
            }

            @Override
            public void onBitmapFailed(Drawable d) {
            }

            @Override
            public void onPrepareLoad(Drawable d) {
            }
        };

     // With both cache policies off, each call fetches the image from the network again.
     Picasso.with(contextMain).load(DataRadio.image_cover_url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(target);
      cover_image .setTag(target);
    }

    public static void offlineCover() {

        System.out.println("offlineCover");

        // Channel names other than the three cases leave the current cover unchanged; a null name
        // throws NullPointerException.
        switch (DataRadio.channel_name) {
            case "Progressive":
                setCover(Appconstants.sector_progressive_cover_mini);
                break;
            case "Space":
                setCover(Appconstants.sector_space_cover_mini);
                break;
            case "Next":
                setCover(Appconstants.sector_next_cover_mini);
                break;
        }
        GlideBitmapPool.clearMemory();
    }


    /**
     * When cover_image is null the view and the blurred background are skipped, but the
     * notification image is still updated and the notification restarted.
     */
    public static void setCover(Bitmap bitmap){
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> {
                    if (MainActivity.cover_image!=null) {

                        MainActivity.cover_image.setImageBitmap(bitmap);

                        // Blurs with radius 20 at sampling 1 (full resolution) and tints with
                        // black at alpha 102 of 255, about 40 percent.
                        Blurry.with(contextMain).radius(20).sampling(1).color(Color.argb(102, 0, 0, 0)).async().from(bitmap).into(MainActivity.main_background);
                    }
                remoteBigViews.setImageViewBitmap(R.id.cover_image_notification, bitmap);
                new Notification().startNotification();
                });
    }

    // convert from bitmap to byte array
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored and no detail is lost.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    // convert from byte array to bitmap
    public Bitmap getImage(byte[] image) {
        // Returns null when the bytes do not form a decodable image.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }


    boolean updateCover;
    public boolean listener_end_call;
    public boolean sleepTimer;

}
