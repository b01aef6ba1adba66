/*
 * Creates the low-importance notification channel on Android 8.0 and later, and builds the ongoing
 * notification that shows MainActivity's collapsed and expanded custom views. The constructor
 * registers the channel first, so a builder from getAndroidChannelNotification always targets a
 * channel that exists. Tapping the notification reopens MainActivity.
 */
package radio.sector.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import radio.sector.MainActivity;
import radio.sector.R;

public class NotificationUtils extends ContextWrapper {

    private NotificationManager mManager;
    /**
     * Channel ID the builder posts to; it must equal the ID registered in createChannels.
     */
    public static final String ANDROID_CHANNEL_ID = "sector.radio";
    public static final String ANDROID_CHANNEL_NAME = "SECTOR Radio";

    public static final String IOS_CHANNEL_ID = "com.example.tutsplustalerts.IOS";
    public static final String IOS_CHANNEL_NAME = "IOS CHANNEL";

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationUtils(Context base) {
        super(base);
        // Registering the same channel ID again does not create a second channel, so this wrapper
        // can be constructed more than once.
        createChannels();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {

        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.setLockscreenVisibility(64);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel.enableVibration(false);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(false);

        getManager().createNotificationChannel(androidChannel);
    }

    /**
     * Looks up the system NotificationManager on first use and caches it in mManager for later
     * calls.
     */
    NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public android.app.Notification.Builder getAndroidChannelNotification() {
        Intent resultIntent;
        resultIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back the running MainActivity instead of stacking a new
        // copy on top of it.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this intent.
        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Ongoing with auto-cancel off keeps the notification in place until code cancels it, even
        // after the user taps it; the caller still has to build and post it.
        return new android.app.Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentIntent(resultPendingIntent)
                .setContent(MainActivity.notificationView)
                .setCustomBigContentView(MainActivity.bigNotificationView)
                .setSmallIcon(R.drawable.icon_status_bar)
                .setOngoing(true)
                .setAutoCancel(false)
                .setSound(null)
                .setVibrate(null);
    }

}
