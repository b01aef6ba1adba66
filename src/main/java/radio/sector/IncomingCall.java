/*
 * Pauses radio playback while the phone rings and resumes it when the call ends. Any broadcast
 * that reaches onReceive registers the shared static listener for call-state changes. The listener
 * reads and writes MainActivity.playerState, so MainActivity must have created playerState first.
 * The stoppedByCall flag links the two halves: it is set when a ringing call stops a playing
 * stream and cleared when the idle state restarts it, so a call that arrives while the player is
 * already stopped never starts playback.
 */
package radio.sector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Each received broadcast registers the one CallStateListener with the telephony service.
 */
public class IncomingCall extends BroadcastReceiver {
    public static class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) {
            System.out.println("MyPhoneStateListener: " + state);
            // A ringing call pauses only a stream that is playing; stoppedByCall records that this
            // listener stopped it.
            if (MainActivity.playerState.playState.equals("play")) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    System.out.println("Входящий звонок");
                    RadioStation.setPlayState("stop");
                    HistoryPlaylist historyPlaylist = new HistoryPlaylist();
                    historyPlaylist.setLoadingState(false, 0);
                    PlaybackController playbackController = new PlaybackController();
                    playbackController.stopPlayback();
                    MainActivity.playerState.stoppedByCall = true;
                }
            }
            // This check comes after the ringing branch, so the callback that stops playback
            // cannot also resume it; off-hook keeps the player stopped, and only CALL_STATE_IDLE
            // resumes.
            if (MainActivity.playerState.stoppedByCall == true) {
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    System.out.println("Звонок Завершен");
                    MainActivity.playerState.stoppedByCall =false;
                    // The state is set to play before the stream is reopened, because
                    // MainActivity.openStream does nothing unless the state is play.
                    RadioStation.setPlayState("play");
                    new RadioStation().fetchTrackInfo();
                    PlaybackController playbackController = new PlaybackController();
                    playbackController.playerCallbacks.openStream();
                }
            }
        }
    }

    /**
     * One static instance is shared by every broadcast, so repeated registrations always hand the
     * same listener object to the telephony service.
     */
    private static final CallStateListener callStateListener = new CallStateListener();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            System.out.println("IncomingCall: " + intent.getAction());
            TelephonyManager telephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // Listening again with the same listener renews its registration instead of adding one.
            telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            // Any failure, such as a null telephony service, is only logged, and the receiver
            // returns normally.
            Log.e("Phone Receive Error", " " + e);
        }
    }
}
