/*
 * Drives the play/stop control. A click either frees the current BASS stream and resets the
 * interface to the stopped state, or sets the status to playing, refreshes radio info and asks the
 * host to start playback. The constructor reaches the host by casting contextMain to
 * EventListenerMainActivity, so that context must implement the interface before a Player is
 * created. Static helpers switch between the loading animation and the play or stop button.
 */
package radio.sector;

import android.os.Handler;
import android.view.View;

import com.un4seen.bass.BASS;

import radio.sector.Notification.Notification;

public class Player extends MainActivity {

    EventListenerMainActivity eventListenerMainActivity;

    public Player() {
        eventListenerMainActivity = (EventListenerMainActivity) contextMain;
    }

    public void init() {
        click_control_button.setOnClickListener(v -> {
            processingClickControl();
        });
    }

    /**
     * The branch depends on the shared DataRadio.status string. The value "play" means a stream is
     * running, so the stream is stopped. Any other value starts playback.
     */
    public void processingClickControl() {
        if (DataRadio.status.equals("play")) {
            PlayerFree();
        } else {
            RadioInfo.editStatus("play");
            RadioInfo rInfo = new RadioInfo();
            rInfo.updateDataInfo();
            eventListenerMainActivity.Play();
        }
    }

    public static void showAnimate() {
        load_animation.setVisibility(View.VISIBLE);
        click_control_button.setVisibility(View.GONE);
    }

    public static void showPlay() {
        load_animation.setVisibility(View.GONE);
        control_button.setImageResource(R.drawable.play);
        click_control_button.setVisibility(View.VISIBLE);
    }

    public static void showStop() {
        load_animation.setVisibility(View.GONE);
        control_button.setImageResource(R.drawable.stop);
        click_control_button.setVisibility(View.VISIBLE);
    }

    public void PlayerFree() {
        System.out.println("Play:PlayerFree");
        BASS.BASS_StreamFree(chan);
        RadioInfo.editStatus("stop");
        PlaylistInfo pInfo = new PlaylistInfo();
        pInfo.updateHistoryPlaylistData(false, 0);
        showPlay();
        eventListenerMainActivity.stopElaspedService();
        // segmentBar may not exist yet, so the progress reset is skipped when it is null.
        if (segmentBar!=null)
            segmentBar.setProgress(0f);
        updateInfoTimer updateInfo=new updateInfoTimer();
        updateInfo.stop();
        Notification notification = new Notification();
        notification.startNotification();
        hideErrorInet();
    }

    public static void hideErrorInet() {
        if (easy_inet != null) {
            if (easy_inet.getVisibility() != View.GONE) {
                easy_inet.setVisibility(View.GONE);
            }
        }
    }

    static Handler handler = new Handler();
    static BASS.SYNCPROC StallSync = new BASS.SYNCPROC() {
        public void SYNCPROC(int handle, int channel, int data, Object user) {

        }
    };
}
