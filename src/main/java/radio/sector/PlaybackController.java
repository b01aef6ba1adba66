/*
 * Runs play and stop from the play button. togglePlayback checks playerState.playState: when it is
 * play, stopPlayback runs; otherwise it sets the play state, fetches track info and asks the
 * PlayerCallbacks context to open the stream. stopPlayback frees the BASS stream, records stop,
 * resets history paging to its first page, shows the play icon, stops the elapsed timer, zeroes
 * segmentBar, cancels the countdown, updates the notification and hides the info text. The static
 * methods switch between the loading animation and the button with a play or stop icon.
 */
package radio.sector;

import android.view.View;

import com.un4seen.bass.BASS;

import radio.sector.Notification.NotificationUpdater;

public class PlaybackController extends MainActivity{

    /**
     * The context must implement PlayerCallbacks, or constructing this class throws a
     * ClassCastException.
     */
    PlayerCallbacks playerCallbacks = (PlayerCallbacks) context;

    public PlaybackController() {
    }

    static public void hideInfo(){
        if (easyInetText != null) {
            if (easyInetText.getVisibility() != View.GONE){
                easyInetText.setVisibility(View.GONE);
            }
        }
    }

    static public void showLoading(){
        loadAnimation.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
    }

    static public void showPlayButton(){
        loadAnimation.setVisibility(View.GONE);
        controlButton.setImageResource(R.drawable.play);
        playButton.setVisibility(View.VISIBLE);
    }

    static public void showStopButton(){
        loadAnimation.setVisibility(View.GONE);
        controlButton.setImageResource(R.drawable.stop);
        playButton.setVisibility(View.VISIBLE);
    }

    public void stopPlayback() {

        System.out.println("Play:PlayerFree");
        BASS.BASS_StreamFree(streamHandle);

        playerState.setPlayState("stop");

        HistoryPlaylist historyPlaylist = new HistoryPlaylist();
        // Offset 0 makes the next history load start over from the first page, scrolled to the
        // top.
        historyPlaylist.setLoadingState(false, 0);

        showPlayButton();

        playerCallbacks.stopElapsedTimer();

        if (segmentBar != null) {
            segmentBar.setProgress(0);
        }

        ProgressTimer progressTimer = new ProgressTimer();
        progressTimer.cancelCountdown();

        new NotificationUpdater().updateNotificationText();
        hideInfo();
    }

    public void setPlayClickListener(){
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
    }

    public void togglePlayback(){
        if (playerState.playState.equals("play")) {
                stopPlayback();
            } else {
                RadioStation.setPlayState("play");
                new RadioStation().fetchTrackInfo();
                playerCallbacks.openStream();
        }
    }
}
