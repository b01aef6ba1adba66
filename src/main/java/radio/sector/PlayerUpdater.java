/*
 * Restores the main screen from the stores: the sleep timer flag, the saved play state and the
 * last track text. It also sets the cover together with its blurred backdrop. Each cursor read
 * keeps the values of the last row it returns.
 */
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
    public static void updateSleepTimerState() {
        String alarm = null;
        Cursor cursor = new SleepTimerStore(MainActivity.context).getSleepTimerCursor();
        // Every row is visited, but only the second column of the last row is kept. An empty table
        // leaves alarm null.
        if (cursor.moveToFirst()) {
            do {
                alarm = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // A null or "0" value means no timer. In that case the flag is cleared, but the cover box
        // visibility is left unchanged.
        if (alarm != null && !alarm.equals("0")) {
            playerState.sleepTimerActive = true;
            boxSleepTimerOnCover.setVisibility(View.VISIBLE);
        } else {
            playerState.sleepTimerActive = false;
        }
    }

    public void updatePlayState() {
        playerState.playState = new StatusStore(MainActivity.context).getStatus();
        // Only the play state changes the UI here, filling the segment bar and showing the stop
        // button. Any other status leaves both as they are.
        if (playerState.playState.equals("play")) {
            segmentBar.setProgress(100.0f);
            PlaybackController.showStopButton();
        }
    }

    public void setCover(Bitmap bitmap) {
        coverImage.setImageBitmap(bitmap);
        // The background is the same bitmap blurred with radius 20 under a black overlay of alpha
        // 102 out of 255 (about 40 percent). async() builds it off the main thread.
        Blurry.with(MainActivity.context).radius(20).sampling(1).color(Color.argb(102, 0, 0, 0)).async()
                .from(bitmap).into(mainBackground);
    }

    public void updateTrackInfo() {
        String artist = null;
        Cursor trackInfoCursor = new TrackInfoStore(MainActivity.context).getTrackCursor();
        String track = null;
        if (trackInfoCursor.moveToFirst()) {
            do {
                artist = trackInfoCursor.getString(1);
                track = trackInfoCursor.getString(2);
            } while (trackInfoCursor.moveToNext());
        }
        trackInfoCursor.close();
        System.out.println("artist: " + artist);
        // A null column leaves the current text in place instead of clearing it.
        if (artist != null) {
            artistsName.setText(artist);
        }
        if (track != null) {
            trackName.setText(track);
        }
    }
}
