/*
 * Turns hardware media-button presses into player actions. Only the key-down event of an
 * ACTION_MEDIA_BUTTON intent is handled: next and previous step the station through the activity's
 * PlayerCallbacks, while play and pause both toggle playback and refresh the notification text.
 * Key-up events and other keys are ignored.
 */
package radio.sector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import radio.sector.Notification.NotificationUpdater;

public class MediaBroadcastReceiver extends BroadcastReceiver {

    PlayerCallbacks controls;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity is read from MainActivity's static context on every broadcast, so presses
        // reach whichever activity most recently ran onCreate.
        controls = (PlayerCallbacks) MainActivity.context;
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();

                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        controls.nextStation();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        // Previous maps to prevStation, which steps the station back and wraps from
                        // 0 to 6.
                        controls.prevStation();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        new PlaybackController().togglePlayback();
                        new NotificationUpdater().updateNotificationText();
                        break;
                }
            }
        }
    }
}
