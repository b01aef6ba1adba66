/*
 * Drives the sleep timer screen by real touch drags on its TimePicker and by its on/off switch. It
 * then checks the label, the countdown badge on the main screen's cover, the notification's timer
 * box, the last row in SleepTimerStore and, with a Station serving, that the end of the countdown
 * stops playback. Looper time is moved with idleFor, so minutes of countdown pass at once. open
 * launches MainActivity and follows its sleep-timer menu choice into SleepTimerActivity; reopen
 * repeats the choice from the saved main activity.
 */
package radio.sector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.example.timepicker.TimePicker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radio.sector.sleeptimer.SleepTimerStore;
import radio.sector.status.StatusStore;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    /**
     * Set by open and reused by reopen, so the menu is chosen again on the same main screen.
     */
    private MainActivity main;

    private SleepTimerActivity open() {
        main = Host.launch(MainActivity.class);
        return reopen();
    }

    private SleepTimerActivity reopen() {
        MainScreenTest.choose(main, R.id.sleep_timer);
        return (SleepTimerActivity) Host.follow(main);
    }

    /** Drags up over the hours (left) or minutes (right) half of the picker by steps of 16 dp. */
    private static void drag(TimePicker picker, boolean hours, int steps) {
        // The press starts one pixel inside the bottom edge and each MOVE goes 16 px higher than
        // the press point, one picker step each; UP is sent at the last point.
        float x = hours ? picker.getWidth() / 4f : picker.getWidth() * 3 / 4f;
        float y = picker.getHeight() - 1;
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= steps; step++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y - step * 16, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y - steps * 16, 0));
    }

    private static String label(SleepTimerActivity screen) {
        return ((TextView) screen.findViewById(R.id.text_sleeptimer)).getText().toString();
    }

    private static Switch timerSwitch(SleepTimerActivity screen) {
        return screen.findViewById(R.id.switchTimer);
    }

    private static String badge() {
        return MainActivity.sleepTimerOnCover.getText().toString();
    }

    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Asserts that a row exists and returns columns 1 to 3 of the last one, which the tests read
     * as switch flag, hours and minutes.
     */
    private static String[] stored() {
        Cursor cursor = new SleepTimerStore(RuntimeEnvironment.getApplication()).getSleepTimerCursor();
        assertTrue(cursor.moveToLast());
        return new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)};
    }

    @Test
    public void aTimePickedByTouchIsShownAndRestartsARunningCountdown() {
        SleepTimerActivity screen = open();
        drag(SleepTimerActivity.timePicker, true, 1);
        drag(SleepTimerActivity.timePicker, false, 5);
        // One hour and five minutes are shown as H:MM.
        assertEquals("1:05", label(screen));
        timerSwitch(screen).setChecked(true);
        tick(1);
        // The badge shows hours, minutes and seconds without padding, so one second after starting
        // 1:05 it reads 1:4:59.
        assertEquals("1:4:59", badge());

        // Changing the time while the timer runs restarts the count from 1:06, so one second later
        // it reads 1:5:59 instead of carrying on from the old count.
        drag(SleepTimerActivity.timePicker, false, 1);
        assertEquals("1:06", label(screen));
        tick(1);
        assertEquals("1:5:59", badge());
    }

    @Test
    public void switchingOnStartsTheCountdownOnTheCoverAndInTheNotification() {
        SleepTimerActivity screen = open();
        drag(SleepTimerActivity.timePicker, false, 2);
        timerSwitch(screen).setChecked(true);
        tick(1);
        assertEquals(View.VISIBLE, MainActivity.boxSleepTimerOnCover.getVisibility());
        // Under an hour the hours are left out: 2:00 less one second reads 1:59.
        assertEquals("1:59", badge());
        tick(1);
        assertEquals("1:58", badge());
        View big = MainActivity.bigNotificationView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals(View.VISIBLE, big.findViewById(R.id.box_sleeptimer_notification).getVisibility());
        // The stored row is on, 0 hours, 2 minutes.
        assertEquals("1 0 2", String.join(" ", stored()));

        // Switching off resets the picker to 0:00, so switching on again with no time keeps the
        // badge hidden and stores off.
        timerSwitch(screen).setChecked(false);
        timerSwitch(screen).setChecked(true);
        assertEquals(View.GONE, MainActivity.boxSleepTimerOnCover.getVisibility());
        assertEquals("0", stored()[0]);
    }

    @Test
    public void switchingOffResetsThePickerAndHidesTheBadge() {
        SleepTimerActivity screen = open();
        drag(SleepTimerActivity.timePicker, true, 2);
        timerSwitch(screen).setChecked(true);
        // Off right after on, with no looper time between them.
        timerSwitch(screen).setChecked(false);
        assertEquals(0, SleepTimerActivity.timePicker.getCurrentHour());
        assertEquals(0, SleepTimerActivity.timePicker.getCurrentMin());
        assertEquals("0:00", label(screen));
        assertEquals(View.GONE, MainActivity.boxSleepTimerOnCover.getVisibility());
        assertEquals("0 0 0", String.join(" ", stored()));
    }

    @Test
    public void theEndOfTheCountdownStopsPlaybackAndResetsTheTimer() throws Exception {
        try (Station station = new Station()) {
            SleepTimerActivity screen = open();
            MainScreenTest.play();
            drag(SleepTimerActivity.timePicker, false, 1);
            timerSwitch(screen).setChecked(true);
            // 61 s runs out the one-minute timer; the end must stop playback, turn the switch off
            // and reset the label.
            tick(61);
            assertEquals("stop", new StatusStore(screen).getStatus());
            assertEquals(R.drawable.play, MainScreenTest.shownIcon());
            assertFalse(timerSwitch(screen).isChecked());
            assertEquals("0:00", label(screen));
        }
    }

    @Test
    public void pickingZeroWhileOnTurnsTheTimerOffAndPlaybackGoesOn() throws Exception {
        try (Station station = new Station()) {
            SleepTimerActivity screen = open();
            MainScreenTest.play();
            drag(SleepTimerActivity.timePicker, false, 2);
            timerSwitch(screen).setChecked(true);
            // From 2 minutes, 58 more steps reach 60 and wrap to 0; picking 0:00 while on turns
            // the timer off and leaves playback running.
            drag(SleepTimerActivity.timePicker, false, 58);
            tick(1);
            assertEquals("play", new StatusStore(screen).getStatus());
            assertFalse(timerSwitch(screen).isChecked());
            assertEquals(View.GONE, MainActivity.boxSleepTimerOnCover.getVisibility());
            assertEquals("0", stored()[0]);
        }
    }

    @Test
    public void reopeningTheScreenRestoresAStoredTimer() {
        SleepTimerActivity screen = open();
        drag(SleepTimerActivity.timePicker, true, 1);
        drag(SleepTimerActivity.timePicker, false, 30);
        timerSwitch(screen).setChecked(true);
        // Closes the screen 10 s into a 1:30 timer; one more second after reopening leaves
        // 1:29:49, and the prefix check allows for the time the runs add.
        tick(10);
        screen.findViewById(R.id.close_sleep_timer).performClick();
        assertTrue(screen.isFinishing());

        SleepTimerActivity again = reopen();
        tick(1);
        assertTrue(badge().startsWith("1:29:4"));
        assertTrue(timerSwitch(again).isChecked());
        assertEquals("1:30", label(again));
        assertEquals(1, SleepTimerActivity.timePicker.getCurrentHour());
        assertEquals(30, SleepTimerActivity.timePicker.getCurrentMin());
    }

    @Test
    public void theNotificationsStopButtonStopsARunningTimer() {
        SleepTimerActivity screen = open();
        drag(SleepTimerActivity.timePicker, false, 10);
        timerSwitch(screen).setChecked(true);
        // Sends the stop_sleeptimer action to the click listener, as the notification's timer
        // button does.
        NotificationTest.press("stop_sleeptimer");
        assertFalse(timerSwitch(screen).isChecked());
        assertEquals("0", stored()[0]);
        assertEquals(View.GONE, MainActivity.boxSleepTimerOnCover.getVisibility());
    }
}
