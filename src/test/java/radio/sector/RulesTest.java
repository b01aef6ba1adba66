/*
 * Checks single rules outside the full flows. Each store keeps only its last saved value. The
 * TimePicker wraps round and reports only changes made by touch. A track countdown that has
 * already run out asks the server again after ten seconds, and only while playing. A track answer
 * without track fields leaves the shown track as it was.
 */
package radio.sector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.example.timepicker.TimePicker;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radio.sector.bitrate.BitrateStore;
import radio.sector.cover.CoverStore;
import radio.sector.radioinfo.RadioInfoStore;
import radio.sector.status.StatusStore;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void theStoresKeepOnlyTheLastSavedValue() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh store gives a null bitrate but an empty cover array rather than null.
        assertNull(new BitrateStore(app).loadBitrate());
        assertEquals(0, new CoverStore(app).loadCover().length);
        new BitrateStore(app).saveBitrate("56");
        new BitrateStore(app).saveBitrate("flac");
        assertEquals("flac", new BitrateStore(app).loadBitrate());
        new RadioInfoStore(app).saveRadio("Space", "url", 1);
        new RadioInfoStore(app).saveRadio("Zed", "url", 6);
        // Two saves still leave one row, so a save replaces the radio rather than adding one.
        assertEquals(1, new RadioInfoStore(app).getRadioCount());
        new StatusStore(app).saveStatus("play");
        new StatusStore(app).saveStatus("stop");
        assertEquals("stop", new StatusStore(app).getStatus());
    }

    @Test
    public void thePickerWrapsRoundAndOnlyTouchCallsTheListener() {
        // Built on a plain Activity and laid out at 200 by 200 px, so x 50 falls on the hours half
        // and x 150 on the minutes half.
        TimePicker picker = new TimePicker(Robolectric.buildActivity(android.app.Activity.class).get(), null);
        picker.layout(0, 0, 200, 200);
        List<Date> changes = new ArrayList<>();
        picker.setTimeChangedListener(changes::add);
        // Setting the time from code does not notify the listener.
        picker.setTime(23, 59);
        assertTrue(changes.isEmpty());
        long now = SystemClock.uptimeMillis();
        // Each pass presses at y 100 and moves 16 px up, one step: the hour goes from 23 to 0 and
        // the minute from 59 to 0, both wrapping, and each pass reports one change, so two in all,
        // the second at 0:00.
        for (float x : new float[]{50, 150}) {
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 84, 0));
        }
        assertEquals(2, changes.size());
        assertEquals(0, picker.getCurrentHour());
        assertEquals(0, picker.getCurrentMin());
        assertEquals(0, changes.get(1).getHours());
        assertEquals(0, changes.get(1).getMinutes());
        // Moving 16 px down steps the hour back from 0 to 23.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 116, 0));
        assertEquals(23, picker.getCurrentHour());
    }

    @Test
    public void aTrackAlreadyOverIsAskedForAgainTenSecondsLaterAndOnlyWhilePlaying() throws Exception {
        try (Station station = new Station()) {
            Host.launch(MainActivity.class);
            MainScreenTest.play();
            // The number of track requests so far, the baseline for the countdown checks.
            long asked = station.count("/api/track.php");
            // Starts a countdown for a track that is already over. 9 s of looper time plus 300 ms
            // must bring no new request, and one more second must bring exactly one.
            new ProgressTimer().startCountdown(400, 100, 240);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            Host.run(300);
            assertEquals(asked, station.count("/api/track.php"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(Host.runUntil(() -> station.count("/api/track.php") == asked + 1, 3000));

            // After stopping, a new countdown must not be scheduled, so trackCountdown stays null.
            MainActivity.playButton.performClick();
            new ProgressTimer().startCountdown(400, 100, 240);
            assertNull(MainActivity.trackCountdown);
        }
    }

    @Test
    public void anAnswerWithoutTheTrackKeysLeavesTheTrackShown() throws Exception {
        try (Station station = new Station()) {
            Host.launch(MainActivity.class);
            assertTrue(Host.runUntil(() -> MainActivity.artistsName.getText().length() > 0, 5000));
            String artist = MainActivity.artistsName.getText().toString();
            // A second Station opened inside the first points the proxy at itself and answers
            // /api/track.php with an empty JSON object; other paths still go to its own
            // StationServer.
            try (Station broken = new Station(Instant.now(), "/api/track.php", exchange -> {
                byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            })) {
                // Runs the fetch by hand, waits until the broken server has the request, then
                // gives the answer 300 ms to be handled before checking that the artist is
                // unchanged.
                new TrackFetchTask().execute();
                assertTrue(Host.runUntil(() -> broken.count("/api/track.php") == 1, 3000));
                Host.run(300);
                assertEquals(artist, MainActivity.artistsName.getText().toString());
            }
        }
    }
}
