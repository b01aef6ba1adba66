/*
 * Runs a foreground service that shows the player notification. Each start command rebuilds the
 * notification from the static RemoteViews held in MainActivity and posts it again under ID 101,
 * so the latest text and icons appear. Tapping the notification body brings MainActivity forward,
 * while the buttons get their intents elsewhere through those same views.
 */
package radio.sector.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import radio.sector.MainActivity;
import radio.sector.R;

public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and reposts the notification.
        return START_STICKY;
    }

    private void showForegroundNotification() {
        Context context = NotificationService.this;
        Intent notifyIntent = new Intent(this, MainActivity.class);
        notifyIntent.putExtra("test", "test");
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on the back stack instead of
        // opening another copy.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

        // This channel ID must match the channel that is registered below for Android O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "sector.radio");

        notificationBuilder.setCustomBigContentView(MainActivity.bigNotificationView);
        notificationBuilder.setContent(MainActivity.notificationView);
        notificationBuilder.setSmallIcon(R.drawable.icon_status_bar);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setVibrate(new long[]{0L});
        notificationBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("sector.radio", "NOVA Stream", NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.enableLights(false);

            // Register the channel with the system
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        // Reusing ID 101 replaces the earlier notification instead of adding a second one.
        startForeground(101, notificationBuilder.build());

    }
}
