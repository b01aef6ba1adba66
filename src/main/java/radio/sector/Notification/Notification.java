/*
 * Drives the custom media notification through views and fields reached via MainActivity. init
 * binds the close, play/stop, next, previous and stop-sleep-timer buttons of the expanded layout
 * to broadcasts aimed at NotificationClickListener. startNotification copies the artist and track
 * text into both layouts, sets the button image, the sleep-timer box and the LOSSLESS/LOSSY label
 * from DataRadio state, and then starts the service in serviceIntent. init has to run before the
 * buttons respond.
 */
package radio.sector.Notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import radio.sector.DataRadio;
import radio.sector.MainActivity;
import radio.sector.R;

public class Notification extends MainActivity{

    public void init(){
        Intent NotificationComInt = new Intent(contextMain, NotificationClickListener.class);

        // One Intent is reused with a new action for each button. PendingIntents whose actions
        // differ do not match, so request code 0 still gives each button its own broadcast, and
        // FLAG_UPDATE_CURRENT reuses a matching earlier one.
        NotificationComInt.setAction("close");
        PendingIntent close = PendingIntent.getBroadcast(contextMain, 0, NotificationComInt, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteBigViews.setOnClickPendingIntent(R.id.close_notification, close);

        NotificationComInt.setAction("status");
        PendingIntent commandButton = PendingIntent.getBroadcast(contextMain, 0, NotificationComInt, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteBigViews.setOnClickPendingIntent(R.id.control_button_notification, commandButton);

        NotificationComInt.setAction("next_station");
        PendingIntent nextButton = PendingIntent.getBroadcast(contextMain, 0, NotificationComInt, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteBigViews.setOnClickPendingIntent(R.id.next_station_notification, nextButton);

        NotificationComInt.setAction("prev_station");
        PendingIntent prevButton = PendingIntent.getBroadcast(contextMain, 0, NotificationComInt, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteBigViews.setOnClickPendingIntent(R.id.prev_station_notification, prevButton);

        NotificationComInt.setAction("stop_sleeptimer");
        PendingIntent stopButton = PendingIntent.getBroadcast(contextMain, 0, NotificationComInt, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteBigViews.setOnClickPendingIntent(R.id.stop_sleeptimer_notification, stopButton);

    }

    public void startNotification(){
        // The collapsed layout gets only text; the play state, sleep timer and codec label below
        // are set on the expanded layout alone.
        remoteViews.setTextViewText(R.id.artists_name_notification, artists_name.getText().toString());
        remoteViews.setTextViewText(R.id.track_name_notification, track_name.getText().toString());

        remoteBigViews.setTextViewText(R.id.artists_name_notification, artists_name.getText().toString());
        remoteBigViews.setTextViewText(R.id.track_name_notification, track_name.getText().toString());

        // DataRadio.status and codec_now must be non-null because equals is called on them; any
        // status other than play shows the play image.
        if (DataRadio.status.equals("play"))
            remoteBigViews.setImageViewBitmap(R.id.control_button_notification,
                    BitmapFactory.decodeResource(contextMain.getResources(),
                            R.drawable.stop_notification));
        else
            remoteBigViews.setImageViewBitmap(R.id.control_button_notification,
                    BitmapFactory.decodeResource(contextMain.getResources(),
                            R.drawable.play_notification));

        if (DataRadio.sleepTimer == true)
            remoteBigViews.setViewVisibility(R.id.box_sleeptimer_notification, View.VISIBLE);
        else
            remoteBigViews.setViewVisibility(R.id.box_sleeptimer_notification, View.GONE);

        // Only the exact lower-case value flac shows LOSSLESS; any other codec, such as mp3, shows
        // LOSSY.
        if (DataRadio.codec_now.equals("flac"))
            remoteBigViews.setTextViewText(R.id.bitraite_notification, "LOSSLESS");
        else
            remoteBigViews.setTextViewText(R.id.bitraite_notification, "LOSSY");

        contextMain.startService(serviceIntent);
    }
}
