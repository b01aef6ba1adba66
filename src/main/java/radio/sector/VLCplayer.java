/*
 * Controls libVLC playback from DataRadio.status. A tap on the control button flips the status and
 * calls Play, EditMediaSource rebuilds the media for a new format, and Play starts or stops the
 * player to match the status and then refreshes the notification.
 */
package radio.sector;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;

import org.videolan.libvlc.Media;

import radio.sector.Notification.Notification;

public class VLCplayer extends MainActivity{

    public void init(){
        click_control_button.setOnClickListener(v -> processingClickControl());
    }

    public void processingClickControl() {

        // From play, the status becomes stop and the history is updated. Otherwise it becomes play
        // and the station info is refreshed before Play reads the new status.
        if (DataRadio.status.equals("play")) {
            new RadioInfo().editStatus("stop");
            new PlaylistInfo().updateHistoryPlaylistData(false, 0);
        } else {
            new RadioInfo().editStatus("play");
            new RadioInfo().updateDataInfo();
        }

        new VLCplayer().Play();

    }

    //CHANGE SOURCE FROM CHANGE BITRATE
        public void EditMediaSource(){
            // The URL is the station URL with the format key appended. Play stops the player
            // unless the status is play, so a change made while stopped only takes effect on the
            // next start.
            mediaSource = new Media(mLibVLC, Uri.parse(DataRadio.radio_url + DataRadio.bitrate));
            mediaSource.addOption(":no-mediacodec-dr");

            Play();
        }

    //BUTTON ACTION PLAY | STOP
        @SuppressLint("CheckResult")
        public void Play(){

            System.out.println("PLAY: "+DataRadio.status);

            if (DataRadio.status.equals("play")){

                load_animation.setVisibility(View.VISIBLE);
                click_control_button.setVisibility(View.GONE);
                mMediaPlayer.setMedia(mediaSource);
                System.out.println("mediaSource: "+mediaSource.getUri());
                mMediaPlayer.play();

            } else {
                load_animation.setVisibility(View.GONE);
                mMediaPlayer.stop();
            }
            new Notification().startNotification();
    }
}
