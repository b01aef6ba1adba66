/*
 * Moves the track progress bar from the server's timing data and starts the next track lookup when
 * the track ends. startCountdown works out the milliseconds left, replaces any timer stored in the
 * shared MainActivity.trackCountdown, and ticks once a second. onFinish calls
 * RadioStation.fetchTrackInfo, whose reply calls startCountdown again, so the cycle repeats while
 * playing.
 */
package radio.sector;

import android.os.CountDownTimer;

public class ProgressTimer extends MainActivity {
    /**
     * Holds the milliseconds left, which drop by 1000 on each tick. progressPercent keeps the last
     * value sent to the bar so that unchanged values are skipped.
     */
    private int remainingMillis;
    private int progressPercent;
    public void startCountdown(int now, int timestamp, int length) {
        // No timer starts outside the play state, so the lookup cycle stops until this method is
        // called again while playing.
        if (MainActivity.playerState.playState.equals("play")) {
            System.out.println("serverTime: " + now);
            System.out.println("timestamp: " + timestamp);
            System.out.println("length: " + length);
            // For example, now=160, timestamp=100 and length=240 give 60, then 180, which becomes
            // 180000 ms.
            int playedSeconds = now - timestamp;
            remainingMillis = length - playedSeconds;

            System.out.println("Played: " + playedSeconds);
            System.out.println("now: " + remainingMillis);

            remainingMillis *=  1000;
            int delay = remainingMillis;
            MainActivity.playerState.coverPending = true;

            // Track already over: poll again after 10 seconds
            if (remainingMillis < 1) {
                remainingMillis=0;
                delay = 10000;
                // coverPending stays true unless a cover is already on screen.
                if (MainActivity.coverImage.getDrawable() != null) {
                    MainActivity.playerState.coverPending = false;
                }
            }

            progressPercent = 0;

            // Only one countdown may run at a time, because it is shared through
            // MainActivity.trackCountdown.
            if (MainActivity.trackCountdown != null) {
                cancelCountdown();
            }

            MainActivity.trackCountdown = new CountDownTimer(delay, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (remainingMillis % 10000==0) {
                        System.out.println("now: " + remainingMillis / 1000);
                    }
                    int percent = 100;
                    if (length != 0) {
                        // Continuing the example, 180000 ms left and a length of 240 give 18000 /
                        // 240 = 75, so the bar shows 25 percent. It reaches 100 when the counter
                        // is 0 or the length is 0.
                        percent = 100 - ((remainingMillis / 10) / length);
                    }
                    if (progressPercent != percent) {
                        progressPercent = percent;
                        System.out.println(progressPercent);
                        progressBarTimeTrack.setProgressValue(progressPercent);
                    }
                    remainingMillis -= 1000;
                }

                public void onFinish() {
                    // Clearing the shared field records that no countdown is running before the
                    // next lookup starts one.
                    MainActivity.trackCountdown = null;
                    new RadioStation().fetchTrackInfo();
                    new HistoryPlaylist().loadLastTrack();
                }
            }.start();
        }

    }

    public void cancelCountdown() {
        if (MainActivity.trackCountdown != null) {
            MainActivity.trackCountdown.cancel();
            MainActivity.trackCountdown = null;
        }
    }

}
