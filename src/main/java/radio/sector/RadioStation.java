package radio.sector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import d.d.a.c0;
import d.d.a.p;
import d.d.a.q;

import java.io.ByteArrayOutputStream;

import radio.sector.Notification.NotificationUpdater;
import radio.sector.cover.CoverStore;
import radio.sector.radioinfo.RadioInfoStore;
import radio.sector.status.StatusStore;
import radio.sector.util.CoverBitmaps;

public class RadioStation extends MainActivity {

    /**
     * The name is lowercased for the cover and track URLs and uppercased for the title, so
     * "Indigo" gives channel=indigo and the title "NOVA INDIGO". The same three values are then
     * persisted.
     */
    public static void editInfo(String str, String str2, int i) {
        Log.i("editInfo:", "radio_name: " + str);
        playerState.radioName = str;
        playerState.radioKey = str2;
        playerState.coverUrl = "http://stream.example/artwork_" + str.toLowerCase() + ".png?21312414_unix_timestamp";
        playerState.trackApiUrl = "http://stream.example/api/track.php?channel=" + str.toLowerCase();
        playerState.stationId = Integer.valueOf(i);
        titleText.setText("NOVA " + str.toUpperCase());
        new RadioInfoStore(context).saveRadio(str, str2, i);
    }

    /**
     * These fields hold the player state that the static methods reach through playerState.
     */
    public String format;
    String radioName;
    String radioKey;
    public int stationIndex;
    public String playState;
    public String coverUrl;
    String trackApiUrl;
    Integer stationId;
    public boolean sleepTimerActive;
    public boolean showLoadingProgress;
    boolean coverPending;

    public static void setPlayState(String str) {
        playerState.playState = str;
        new StatusStore(context).saveStatus(str);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality argument of 0.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Shows the bundled cover for one of the seven known station names. Any other name leaves the
     * cover as it is. A null radioName makes the string switch throw NullPointerException.
     */
    public static void showOfflineCover() {
        Bitmap bitmap;
        System.out.println("offlineCover");
        String str = playerState.radioName;
        int c;
        switch (str) {
            case "Geny": c = 1; break;
            case "Indigo": c = 0; break;
            case "Next": c = 5; break;
            case "Nota": c = 3; break;
            case "Space": c = 2; break;
            case "Progressive": c = 4; break;
            case "Zed": c = 6; break;
            default: c = -1; break;
        }
        switch (c) {
            case 0: bitmap = CoverBitmaps.indigoCover; showCover(bitmap); break;
            case 1: bitmap = CoverBitmaps.genyCover; showCover(bitmap); break;
            case 2: bitmap = CoverBitmaps.spaceCover; showCover(bitmap); break;
            case 3: bitmap = CoverBitmaps.notaCover; showCover(bitmap); break;
            case 4: bitmap = CoverBitmaps.progressiveCover; showCover(bitmap); break;
            case 5: bitmap = CoverBitmaps.nextCover; showCover(bitmap); break;
            case 6: bitmap = CoverBitmaps.zedCover; showCover(bitmap); break;
            default: break;
        }
        d.b.b.a();
    }

    public static void showCover(Bitmap bitmap) {
        e.a.b.c(1)
                .d(e.a.f.b.a.a())
        .f(t -> {
                // Only the main cover and the blurred background need the view. The notification
                // image is set even when coverImage is null.
                if (coverImage != null) {
                    coverImage.setImageBitmap(bitmap);
                    f.a.a.a.b b = f.a.a.a.b(context);
                    b.d(20);
                    b.e(1);
                    b.b(Color.argb(102, 0, 0, 0));
                    b.a();
                    b.c(bitmap).b(mainBackground);
                }
                bigNotificationView.setImageViewBitmap(R.id.cover_image_notification, bitmap);
                new NotificationUpdater().updateNotificationText();
        });
    }

    /**
     * decodeByteArray returns null for bytes it cannot decode. A null array throws at bArr.length.
     */
    public Bitmap decodeBytes(byte[] bArr) {
        return BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
    }

    public void loadCoverImage() {
        c0 target = new c0() {

            @Override
            public void a(Drawable drawable) {
            }

            @Override
            public void b(Drawable drawable) {
            }

            @Override
            public void c(Bitmap bitmap, d.d.a.t.e_2 p) {
                Log.i("ImageLog:", "onBitmapLoaded");
                e.a.b.c(1)
                        .d(e.a.f.b.a.a())
                .f(t -> {
                    byte[] photoBytes = new CoverStore(context).loadCover();
                    Bitmap last_image = new RadioStation().decodeBytes(photoBytes);
                    System.out.println("last_image: "+last_image);
                    // The cover is saved before it is shown, so the stored copy is never older
                    // than the displayed one.
                    if (coverImage.getDrawable() != null || last_image != bitmap) {
                        new CoverStore(context).saveCover(bitmapToBytes(bitmap));
                        showCover(bitmap);
                    }
                });
            }
        };
        d.d.a.x k = d.d.a.t.p(MainActivity.context).k(RadioStation.playerState.coverUrl);
        k.e(p.NO_CACHE);
        k.f(q.NO_CACHE);
        k.d(target);
        // The tag keeps a reference to target for as long as the view holds it.
        MainActivity.coverImage.setTag(target);
    }

    public void fetchTrackInfo() {
        // Runs the fetch off the main thread. The empty array is passed because doInBackground
        // ignores its arguments.
        new TrackFetchTask().execute(new String[0]);
    }

}
