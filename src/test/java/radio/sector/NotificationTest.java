/*
 * Exercises the app's notification and media controls against a Station test server: posting the
 * foreground notification and its channel, the notification buttons, media key broadcasts, pausing
 * for a phone call and resuming after it, and restoring the main screen when it is launched again.
 * Each test opens a Station in try-with-resources, so closing it frees the playing stream and
 * stops the server. Host.launch starts the activity, and Host.run or runUntil drive the main
 * looper and deliver started services, so broadcasts and background fetches take effect before the
 * asserts. The helpers inflate the expanded notification's RemoteViews into real views to read its
 * text and compare its icon bitmaps.
 */
package radio.sector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import radio.sector.Notification.NotificationClickListener;
import radio.sector.sleeptimer.SleepTimerStore;
import radio.sector.status.StatusStore;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Builds a new view tree from the RemoteViews held in MainActivity, so it shows the
     * notification as it is at this moment; a view inflated earlier does not follow later updates,
     * which is why the tests call this again after each change.
     */
    private static View bigNotification() {
        return MainActivity.bigNotificationView.apply(RuntimeEnvironment.getApplication(), null);
    }

    private static String text(View notification, int id) {
        return ((TextView) notification.findViewById(id)).getText().toString();
    }

    /**
     * A drawable's resource id cannot be read back from an ImageView, so the shown bitmap is
     * compared with sameAs against the decoded resource; the casts throw if the image is not a
     * BitmapDrawable.
     */
    private static boolean shows(View notification, int id, int drawable) {
        Bitmap icon = ((BitmapDrawable) ((ImageView) notification.findViewById(id)).getDrawable()).getBitmap();
        return icon.sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
    }

    /**
     * What the system sends when a notification button is pressed. (Robolectric keeps the one
     * Intent that setClickIntents reuses for all buttons instead of a copy of each, so pressing the
     * applied buttons would send the last action for all.)
     */
    static void press(String action) {
        Application app = RuntimeEnvironment.getApplication();
        // setClass addresses NotificationClickListener directly, and the 100 ms run lets its work
        // and any service it starts land before the caller asserts.
        app.sendBroadcast(new Intent(action).setClass(app, NotificationClickListener.class));
        Host.run(100);
    }

    private static void mediaKey(int action, int code) {
        Application app = RuntimeEnvironment.getApplication();
        // Wraps a KeyEvent in ACTION_MEDIA_BUTTON, as a media key delivers it; the action argument
        // chooses key-down or key-up, which the media-button test relies on.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaBroadcastReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
        Host.run(100);
    }

    @Test
    public void theServicePostsTheNotificationThatTheUpdaterFills() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            MainScreenTest.play();
            // Host.service returns the controller's service only after play started the
            // notification service and a run delivered it; otherwise it is null.
            Service service = (Service) Host.service(MainScreenTest.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertEquals("sector.radio", notification.getChannelId());
            // assertSame checks that the posted notification holds the very RemoteViews objects
            // kept in MainActivity's static fields, so changes made to those objects are what the
            // bigNotification helper reads.
            assertSame(MainActivity.bigNotificationView, notification.bigContentView);
            assertSame(MainActivity.notificationView, notification.contentView);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals("sector.radio", manager.getNotificationChannel("sector.radio").getId());

            View big = bigNotification();
            assertEquals(MainActivity.artistsName.getText().toString(), text(big, R.id.artists_name_notification));
            assertEquals(MainActivity.trackName.getText().toString(), text(big, R.id.track_name_notification));
            assertTrue(shows(big, R.id.control_button_notification, R.drawable.stop_notification));
            assertEquals("LOSSY", text(big, R.id.bitraite_notification));
            // No sleep timer is saved yet, so the notification's timer box stays hidden.
            assertEquals(View.GONE, big.findViewById(R.id.box_sleeptimer_notification).getVisibility());

            // Choosing FLAC and then pressing the button while playing stops playback; the
            // inflated views must then show LOSSLESS and the play icon, so both the bitrate label
            // and the control icon get rewritten.
            activity.findViewById(R.id.codec_flac).performClick();
            MainActivity.playButton.performClick();
            Host.run(100);
            big = bigNotification();
            assertEquals("LOSSLESS", text(big, R.id.bitraite_notification));
            assertTrue(shows(big, R.id.control_button_notification, R.drawable.play_notification));
        }
    }

    @Test
    public void theNotificationButtonsStepTogglePlaybackAndClose() throws Exception {
        try (Station station = new Station()) {
            Host.launch(MainActivity.class);
            // Lets the first screen state settle before any button is pressed.
            Host.run(200);
            // From the starting station, next gives SPACE and previous returns to PROGRESSIVE; the
            // title ends with the station name.
            press("next_station");
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" SPACE"));
            press("prev_station");
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" PROGRESSIVE"));

            // status toggles playback; the stop icon appears only once the stream plays, so
            // runUntil waits up to 8 s.
            press("status");
            assertTrue(Host.runUntil(() -> MainScreenTest.shownIcon() == R.drawable.stop, 8000));
            // close must save stop, destroy the notification service so that Host.service finds
            // none, and kill the process, which ShadowProcess records.
            press("close");
            assertEquals("stop", new StatusStore(MainActivity.context).getStatus());
            assertNull(Host.service(MainScreenTest.NOTIFICATION_SERVICE));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    @Test
    public void mediaButtonsStepAndToggleOnKeyDownOnly() throws Exception {
        try (Station station = new Station()) {
            Host.launch(MainActivity.class);
            // A key-up must be ignored, so the station stays PROGRESSIVE; only the key-down that
            // follows steps.
            mediaKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" PROGRESSIVE"));
            mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" SPACE"));
            mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" PROGRESSIVE"));
            // PLAY sets playState at once, but the stop icon waits for the stream, hence runUntil.
            mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
            assertEquals("play", MainActivity.playerState.playState);
            assertTrue(Host.runUntil(() -> MainScreenTest.shownIcon() == R.drawable.stop, 8000));
            mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
            assertEquals("stop", MainActivity.playerState.playState);
        }
    }

    @Test
    public void aCallStopsPlaybackAndItsEndResumesIt() throws Exception {
        try (Station station = new Station()) {
            Application app = RuntimeEnvironment.getApplication();
            Host.launch(MainActivity.class);
            MainScreenTest.play();
            // Two identical broadcasts, so the assertion below can tell whether the second one
            // adds a registration.
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setClass(app, IncomingCall.class));
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setClass(app, IncomingCall.class));
            Host.run(100);
            TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            // Each broadcast listens with the same listener, so there is one registration.
            assertEquals(1, ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(telephony), "phoneStateRegistrations")).size());

            // Ringing must stop playback: stop is saved and the button shows the play icon.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
            Host.run(100);
            assertEquals("stop", new StatusStore(app).getStatus());
            assertEquals(R.drawable.play, MainScreenTest.shownIcon());

            // Going idle resumes: the stream is requested a second time, hence exactly 2 requests
            // to progressive_160, and the track is fetched again, hence at least 2 track requests.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertTrue(Host.runUntil(() -> MainScreenTest.shownIcon() == R.drawable.stop, 8000));
            assertEquals("play", new StatusStore(app).getStatus());
            assertEquals(2, station.count("/stream/progressive_160"));
            assertTrue(station.count("/api/track.php") >= 2);

            // Once the user has stopped playback, a call and its end must not restart it: after
            // 1.5 s the status is still stop and the stream count stays at 2.
            MainActivity.playButton.performClick();
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            Host.run(1500);
            assertEquals("stop", new StatusStore(app).getStatus());
            assertEquals(2, station.count("/stream/progressive_160"));
        }
    }

    @Test
    public void aRestartWhilePlayingRestoresTheScreenFromTheStores() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            MainScreenTest.play();
            activity.findViewById(R.id.codec_opus).performClick();
            assertTrue(Host.runUntil(() -> MainActivity.coverImage.getDrawable() instanceof BitmapDrawable, 5000));
            String artist = MainActivity.artistsName.getText().toString();
            // Saves a running 20-minute timer in the same columns the sleep timer screen writes
            // (switch flag, hours, minutes).
            new SleepTimerStore(activity).saveSleepTimer("1", 0, 20);

            // A second launch builds a fresh activity, so everything asserted after it must come
            // from the stores and static state, not from the first instance's views.
            MainActivity again = Host.launch(MainActivity.class);
            Host.run(200);
            assertEquals("play", MainActivity.playerState.playState);
            assertEquals(R.drawable.stop, MainScreenTest.shownIcon());
            assertEquals(36, MainScreenTest.filledArcs(MainActivity.segmentBar).size());
            // The OPUS choice made before the relaunch is shown again by that label's black text.
            assertEquals(Color.BLACK, ((TextView) again.findViewById(R.id.codec_opus)).getCurrentTextColor());
            assertEquals(artist, MainActivity.artistsName.getText().toString());
            // The cover bitmap comes back; its pixel at (5, 5) must have the colour the cover had
            // while playing.
            assertEquals(Color.rgb(179, 157, 219), ((BitmapDrawable) MainActivity.coverImage.getDrawable()).getBitmap().getPixel(5, 5));
            assertEquals(View.VISIBLE, MainActivity.boxSleepTimerOnCover.getVisibility());
            assertEquals("play", new StatusStore(again).getStatus());
        }
    }
}
