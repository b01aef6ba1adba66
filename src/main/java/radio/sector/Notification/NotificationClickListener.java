/*
 * Handles the broadcasts fired by the notification's buttons. The action of each broadcast selects
 * a call on MainActivity (as PlayerCallbacks), on a new PlaybackController and
 * NotificationUpdater, or on the sleep timer screen (as SleepTimerListener). Both targets are read
 * again from static fields on every broadcast.
 */
package radio.sector.Notification;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Objects;

import radio.sector.MainActivity;
import radio.sector.PlaybackController;
import radio.sector.PlayerCallbacks;
import radio.sector.SleepTimerActivity;
import radio.sector.SleepTimerListener;

public class NotificationClickListener extends BroadcastReceiver {
    PlayerCallbacks activity;
    SleepTimerListener sleepTimer;


    @Override
    public void onReceive(Context context, Intent intent) {
        activity = (PlayerCallbacks) MainActivity.context;
        sleepTimer = (SleepTimerListener) SleepTimerActivity.instance;
        boolean myActivityActive = false;


        // checking if my activity is on foreground or not first
        List<ActivityManager.RunningTaskInfo> rtask = ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // getRunningTasks(1) yields at most the top task, so this only checks whether MainActivity
        // is the visible top activity; the result is only logged.
        for (ActivityManager.RunningTaskInfo element : rtask) {
            if (element.topActivity.getClassName().equals(MainActivity.class.getName())) {
                myActivityActive = true;
                break;
            }
        }
        System.out.println("myActivityActive: " + myActivityActive);
        // requireNonNull throws for a broadcast without an action, and unknown actions reach
        // default and are ignored. The cases must match the actions set in
        // NotificationUpdater.setClickIntents.
        switch (Objects.requireNonNull(intent.getAction())) {
            case "close":
                System.out.println("NotificationClickListener CLOSE");
                activity.exit();
                break;
            case "status":
                // Playback is toggled first and the notification is rebuilt afterwards, so the
                // play/stop icon shows the new state.
                new PlaybackController().togglePlayback();
                new NotificationUpdater().updateNotificationText();
                break;
            case "next_station":
                activity.nextStation();
                break;
            case "prev_station":
                activity.prevStation();
                break;
            case "stop_sleeptimer":
                sleepTimer.onSleepTimerStopped();
                break;
            default:
                break;
        }
    }
}
