package radio.sector;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import jp.wasabeef.blurry.Blurry;

import radio.sector.sleeptimer.SleepTimerStore;
import radio.sector.status.StatusStore;
import radio.sector.trackinfo.TrackInfoStore;

public class PlayerUpdater extends MainActivity {
    /**
     * Only the last row counts. No rows, or a value of "0", means the timer is off. The box is
     * only ever made visible here, never hidden.
     */
    public static void updateSleepTimerState() {
        String string = null;
        Cursor playlist = new SleepTimerStore(MainActivity.context).getSleepTimerCursor();
        if (playlist.moveToFirst()) {
            do {
                string = playlist.getString(1);
            } while (playlist.moveToNext());
        }
        playlist.close();
        if (string != null && !string.equals("0")) {
            playerState.sleepTimerActive = true;
            boxSleepTimerOnCover.setVisibility(View.VISIBLE);
        } else {
            playerState.sleepTimerActive = false;
        }
    }

    public void updatePlayState() {
        playerState.playState = new StatusStore(MainActivity.context).getStatus();
        if (playerState.playState.equals("play")) {
            // The "play" state shows a full segment bar and the stop button.
            segmentBar.setProgress(100.0f);
            new PlaybackController();
            PlaybackController.showStopButton();
        }
    }

    /**
     * Keep these builder calls identical to the ones in showCover so both paths render the same
     * background.
     */
    public void setCover(Bitmap bitmap) {
        coverImage.setImageBitmap(bitmap);
        Blurry.Composer b = Blurry.with(MainActivity.context);
        b.radius(20);
        b.sampling(1);
        b.color(Color.argb(102, 0, 0, 0));
        b.async();
        b.from(bitmap).into(mainBackground);
    }

    /**
     * The last row wins. Column 1 holds the artist and column 2 the track.
     */
    public void updateTrackInfo() {
        String str = null;
        Cursor trackInfoCursor = new TrackInfoStore(MainActivity.context).getTrackCursor();
        String str2 = null;
        if (trackInfoCursor.moveToFirst()) {
            do {
                str = trackInfoCursor.getString(1);
                str2 = trackInfoCursor.getString(2);
            } while (trackInfoCursor.moveToNext());
        }
        trackInfoCursor.close();
        System.out.println("artist: " + str);
        if (str != null) {
            artistsName.setText(str);
        }
        if (str2 != null) {
            trackName.setText(str2);
        }
    }
}
