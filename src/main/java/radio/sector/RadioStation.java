/*
 * Handles station selection and cover display for the player. setStation derives the cover and
 * track API URLs from the station name and saves the choice. fetchTrackInfo starts a
 * TrackFetchTask, and its reply triggers loadCoverImage, which downloads the cover with Picasso
 * and passes it to showCover. showCover updates the on-screen cover, its blurred background and
 * the notification on the main thread. When the lookup fails, showOfflineCover uses bitmaps from
 * CoverBitmaps instead.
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

import radio.sector.Notification.NotificationUpdater;
import radio.sector.cover.CoverStore;
import radio.sector.radioinfo.RadioInfoStore;
import radio.sector.status.StatusStore;
import radio.sector.util.CoverBitmaps;

public class RadioStation extends MainActivity {

    public static void setStation(String name, String url, int id) {
        Log.i("editInfo:", "radio_name: " + name);
        playerState.radioName = name;
        playerState.radioUrl = url;
        // Both URLs use the lowercased name. A name of Geny gives artwork_geny.png and
        // channel=geny, and the title becomes NOVA GENY.
        playerState.coverUrl = "http://stream.example/artwork_" + name.toLowerCase(Locale.ROOT) + ".png?21312414_unix_timestamp";
        playerState.trackApiUrl = "http://stream.example/api/track.php?channel=" + name.toLowerCase(Locale.ROOT);
        playerState.stationId = id;
        titleText.setText("NOVA " + name.toUpperCase());
        new RadioInfoStore(context).saveRadio(name, url, id);
    }

    public String format;
    String radioName;
    String radioUrl;
    public int reconnectAttempts;
    public String playState;
    public String coverUrl;
    String trackApiUrl;
    Integer stationId;
    public boolean sleepTimerActive;
    public boolean showLoadingProgress;
    boolean coverPending;
    boolean stoppedByCall;

    public static void setPlayState(String state) {
        playerState.playState = state;
        // Saving the state lets PlayerUpdater.updatePlayState restore it later from StatusStore.
        new StatusStore(context).saveStatus(state);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 is ignored and the bytes keep full detail.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static void showOfflineCover() {
        System.out.println("offlineCover");
        // A null radioName makes the switch throw, and a name outside the listed stations shows no
        // cover. The bitmap pool is cleared whichever case runs.
        switch (playerState.radioName) {
            case "Geny": showCover(CoverBitmaps.genyCover); break;
            case "Indigo": showCover(CoverBitmaps.indigoCover); break;
            case "Next": showCover(CoverBitmaps.nextCover); break;
            case "Nota": showCover(CoverBitmaps.notaCover); break;
            case "Space": showCover(CoverBitmaps.spaceCover); break;
            case "Progressive": showCover(CoverBitmaps.progressiveCover); break;
            case "Zed": showCover(CoverBitmaps.zedCover); break;
            default: break;
        }
        GlideBitmapPool.clearMemory();
    }

    public static void showCover(Bitmap bitmap) {
        // Observing on the main thread lets callers on any thread, such as Picasso or AsyncTask
        // callbacks, reach the views, which Android only lets the main thread touch.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(t -> {
                // The on-screen cover view may be absent. The notification cover is updated in
                // either case and then reposted through updateNotificationText.
                if (coverImage != null) {
                    coverImage.setImageBitmap(bitmap);
                    Blurry.with(context).radius(20).sampling(1).color(Color.argb(102, 0, 0, 0)).async()
                            .from(bitmap).into(mainBackground);
                }
                bigNotificationView.setImageViewBitmap(R.id.cover_image_notification, bitmap);
                new NotificationUpdater().updateNotificationText();
        });
    }

    /**
     * decodeByteArray returns null for bytes it cannot decode. A null array throws at bytes.length.
     */
    public Bitmap decodeBytes(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void loadCoverImage() {
        Target target = new Target() {

            @Override
            public void onBitmapFailed(Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom p) {
                Log.i("ImageLog:", "onBitmapLoaded");
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    byte[] photoBytes = new CoverStore(context).loadCover();
                    Bitmap last_image = new RadioStation().decodeBytes(photoBytes);
                    System.out.println("last_image: "+last_image);
                    // last_image != bitmap compares object references, not pixels. When either
                    // test holds, the new cover is saved to CoverStore and shown.
                    if (coverImage.getDrawable() != null || last_image != bitmap) {
                        new CoverStore(context).saveCover(bitmapToBytes(bitmap));
                        showCover(bitmap);
                    }
                });
            }
        };
        // Both caches are bypassed, so every call downloads the current artwork. onBitmapFailed
        // does nothing, which leaves the previous cover on screen.
        Picasso.with(MainActivity.context).load(RadioStation.playerState.coverUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(target);
        // Picasso keeps only a weak reference to a Target, so storing it as the view's tag keeps
        // it alive until the load finishes.
        MainActivity.coverImage.setTag(target);
    }

    public void fetchTrackInfo() {
        // The request runs off the main thread, and onPostExecute then updates the texts and the
        // cover.
        new TrackFetchTask().execute(new String[0]);
    }

}
