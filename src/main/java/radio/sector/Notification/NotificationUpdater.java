/*
 * Pushes player state into the two notification layouts that MainActivity holds as static
 * RemoteViews. setClickIntents wires each button of the big layout to a broadcast, and
 * NotificationClickListener tells the broadcasts apart by action. updateNotificationText copies
 * the track text, play state, sleep timer flag and audio format into the views. It then calls
 * startService with MainActivity.notificationIntent. NotificationService builds its notification
 * from these same views, and RemoteViews edits only appear once a notification is built from them
 * again.
 */
package radio.sector.Notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import radio.sector.MainActivity;
import radio.sector.R;

public class NotificationUpdater extends MainActivity {


    public void setClickIntents() {
        // One Intent serves every button and only its action changes. PendingIntents with
        // different actions are distinct, so request code 0 still yields five separate broadcasts.
        Intent intent = new Intent(MainActivity.context, NotificationClickListener.class);
        intent.setAction("close");
        PendingIntent closeClickListener = PendingIntent.getBroadcast(MainActivity.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        MainActivity.bigNotificationView.setOnClickPendingIntent(R.id.close_notification, closeClickListener);

        intent.setAction("status");
        PendingIntent statusClickListener = PendingIntent.getBroadcast(MainActivity.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        MainActivity.bigNotificationView.setOnClickPendingIntent(R.id.control_button_notification, statusClickListener);

        intent.setAction("next_station");
        PendingIntent nextStationClickListener = PendingIntent.getBroadcast(MainActivity.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        MainActivity.bigNotificationView.setOnClickPendingIntent(R.id.next_station_notification, nextStationClickListener);

        intent.setAction("prev_station");
        PendingIntent prevStationClickListener = PendingIntent.getBroadcast(MainActivity.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        MainActivity.bigNotificationView.setOnClickPendingIntent(R.id.prev_station_notification, prevStationClickListener);

        intent.setAction("stop_sleeptimer");
        PendingIntent sleepTimerClickListener = PendingIntent.getBroadcast(MainActivity.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        MainActivity.bigNotificationView.setOnClickPendingIntent(R.id.stop_sleeptimer_notification, sleepTimerClickListener);
    }

    public void updateNotificationText() {
        // Both layouts get the artist and title from MainActivity's on-screen text views, so those
        // views must be filled first. TrackFetchTask and PlayerUpdater.updateTrackInfo fill them.
        MainActivity.notificationView.setTextViewText(R.id.artists_name_notification, MainActivity.artistsName.getText().toString());
        MainActivity.notificationView.setTextViewText(R.id.track_name_notification, MainActivity.trackName.getText().toString());

        MainActivity.bigNotificationView.setTextViewText(R.id.artists_name_notification, MainActivity.artistsName.getText().toString());
        MainActivity.bigNotificationView.setTextViewText(R.id.track_name_notification, MainActivity.trackName.getText().toString());

        // While the state is play, the button shows the stop image, and any other state shows the
        // play image. playState must be non-null because equals is called on it.
        if(MainActivity.playerState.playState.equals("play")) {
            MainActivity.bigNotificationView.setImageViewBitmap(R.id.control_button_notification, BitmapFactory.decodeResource(MainActivity.context.getResources(),
                    R.drawable.stop_notification));
        }
        else {
            MainActivity.bigNotificationView.setImageViewBitmap(R.id.control_button_notification, BitmapFactory.decodeResource(MainActivity.context.getResources(),
                    R.drawable.play_notification));
        }

        // GONE, unlike INVISIBLE, removes the sleep timer box from the layout so that it takes no
        // space.
        if(MainActivity.playerState.sleepTimerActive) {
            MainActivity.bigNotificationView.setViewVisibility(R.id.box_sleeptimer_notification, View.VISIBLE );
        }
        else {
            MainActivity.bigNotificationView.setViewVisibility(R.id.box_sleeptimer_notification, View.GONE );
        }

        // Only the exact format string flac is labelled LOSSLESS, and every other value shows
        // LOSSY.
        if(MainActivity.playerState.format.equals("flac")) {
            MainActivity.bigNotificationView.setTextViewText(R.id.bitraite_notification, "LOSSLESS");
        }
        else {
            MainActivity.bigNotificationView.setTextViewText(R.id.bitraite_notification, "LOSSY");
        }


        MainActivity.context.startService(MainActivity.notificationIntent);
    }
}
