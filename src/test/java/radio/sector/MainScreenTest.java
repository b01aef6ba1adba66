/*
 * Drives MainActivity under Robolectric against a local Station server, opened in
 * try-with-resources so it closes after each test. Tests that need a particular reply pass Station
 * a start Instant, a path and an exchange handler. Host launches the activities and runs the main
 * looper, and Host.runUntil is asserted true once a condition holds within the given milliseconds.
 * The activity's views and player state are read through its static fields. The helpers measure
 * what the bars draw, flatten the history list into text rows, fire navigation menu items, and
 * start playback by waiting for the stop icon.
 */
package radio.sector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import radio.sector.bitrate.BitrateStore;
import radio.sector.cover.CoverStore;
import radio.sector.radioinfo.RadioInfoStore;
import radio.sector.sleeptimer.SleepTimerStore;
import radio.sector.status.StatusStore;
import radio.sector.trackinfo.TrackInfoStore;
import radio.sector.util.CoverBitmaps;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The class name that Host.service looks up; the lookup gives null once the service is gone,
     * as the exit test expects.
     */
    static final String NOTIFICATION_SERVICE = "radio.sector.Notification.NotificationService";

    /** An instant on 5 March, just after midnight, when Progressive plays "Lost" (no year). */
    static Instant afterMidnightDuringLost() {
        // Local 00:30 on that day in the JVM's default zone, as epoch seconds.
        long midnight = LocalDateTime.of(2026, 3, 5, 0, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        // Rounds up to the next multiple of 1597 seconds, even when the value is already a
        // multiple, then adds 815: a value r seconds past a multiple lands 2412 - r seconds after
        // 00:30, so between 816 and 2412 seconds.
        return Instant.ofEpochSecond((midnight / 1597 + 1) * 1597 + 815);
    }

    /**
     * The resource id the current button drawable was made from, which tells the play icon from
     * the stop icon.
     */
    static int shownIcon() {
        return shadowOf(MainActivity.controlButton.getDrawable()).getCreatedFromResId();
    }

    /** What the view draws on a 100 by 100 canvas, through the legacy canvas. */
    public static ShadowLegacyCanvas drawn(View view) {
        // A fresh canvas on each call keeps earlier draws out of the shadow's history; the bars
        // size themselves from their own layout, not from this bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The shadow records each arc and line drawn, in order, together with its paint.
        return Shadow.extract(canvas);
    }

    /** Arcs the view draws in the filled colour, and their sweep. */
    public static List<Float> filledArcs(View view) {
        ShadowLegacyCanvas shadow = drawn(view);
        List<Float> sweeps = new ArrayList<>();
        for (int i = 0; i < shadow.getArcPaintHistoryCount(); i++) {
            // ProgressView paints the filled share pure white and the track 0x40FFFFFF, so the
            // colour test keeps only the filled arcs.
            if (shadow.getDrawnArc(i).paint.getColor() == Color.WHITE) {
                sweeps.add(shadow.getDrawnArc(i).sweepAngle);
            }
        }
        return sweeps;
    }

    static List<String> historyRows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < MainActivity.boxHistoryPlaylist.getChildCount(); i++) {
            View row = MainActivity.boxHistoryPlaylist.getChildAt(i);
            if (row instanceof LinearLayout) {
                LinearLayout line = (LinearLayout) row;
                // A row with two children is a track, its time and then its text joined by a
                // space; any other row is a day header, shown as its second child's text in
                // brackets.
                rows.add(line.getChildCount() == 2
                        ? ((TextView) line.getChildAt(0)).getText() + " " + ((TextView) line.getChildAt(1)).getText()
                        : "[" + ((TextView) line.getChildAt(1)).getText() + "]");
            }
        }
        return rows;
    }

    static String expectedTrack(JSONObject track) throws Exception {
        String year = track.getString("year");
        // The year is added after a comma only when it is not empty; getString throws on a missing
        // key, which fails the test.
        return track.getString("title") + (year.isEmpty() ? "" : ", " + year);
    }

    /**
     * Runs the navigation menu's handler for the item, as selecting it would; flag 0 asks for no
     * special behaviour.
     */
    static void choose(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    static void play() {
        MainActivity.playButton.performClick();
        // The stop icon means playback has started; the wait allows up to 8 seconds.
        assertTrue(Host.runUntil(() -> shownIcon() == R.drawable.stop, 8000));
    }

    @Test
    public void startShowsTheSavedStationOrProgressiveWithFormatTrackAndHistory() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            // Titles end with the station name in capitals.
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" PROGRESSIVE"));
            TextView vorbis = activity.findViewById(R.id.codec_vorbis);
            // Black marks the selected codec; the unselected ones are 0x8CFFFFFF, as the codec
            // test checks.
            assertEquals(Color.BLACK, vorbis.getCurrentTextColor());
            assertEquals("160 kbps", activity.kbps.getText().toString());
            JSONObject track = station.track("progressive");
            // The history must be visible before its loading bar is checked as gone.
            assertTrue(Host.runUntil(() -> MainActivity.boxHistoryPlaylist.getVisibility() == View.VISIBLE, 5000));
            assertEquals(View.GONE, MainActivity.progressBarHistory.getVisibility());
            assertEquals(track.getString("artist"), MainActivity.artistsName.getText().toString());
            assertEquals(expectedTrack(track), MainActivity.trackName.getText().toString());

            // Saving Space at index 1 and then relaunching shows that start reads the saved
            // station.
            new RadioInfoStore(activity).saveRadio("Space", activity.getString(R.string.radio_space_url), 1);
            Host.launch(MainActivity.class);
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" SPACE"));
        }
    }

    @Test
    public void playOpensTheStreamAndStopFreesIt() throws Exception {
        try (Station station = new Station()) {
            Host.launch(MainActivity.class);
            MainActivity.playButton.performClick();
            assertEquals(View.VISIBLE, MainActivity.loadAnimation.getVisibility());
            assertTrue(Host.runUntil(() -> shownIcon() == R.drawable.stop, 8000));
            // The play made exactly one stream request.
            assertEquals(1, station.count("/stream/progressive_160"));
            // All 36 segments are white: the segment bar is full while playing.
            assertEquals(36, filledArcs(MainActivity.segmentBar).size());
            Service notification = (Service) Host.service(NOTIFICATION_SERVICE);
            // Once playing, the notification service runs in the foreground.
            assertNotNull(shadowOf(notification).getLastForegroundNotification());
            String elapsed = MainActivity.elapsedTimeView.getText().toString();
            Host.run(2100);
            // The chronometer text must have changed within 2.1 seconds.
            assertFalse(elapsed.equals(MainActivity.elapsedTimeView.getText().toString()));

            // Taken before the stop click so the channel can still be checked after it.
            int stream = MainActivity.streamHandle;
            MainActivity.playButton.performClick();
            Host.run(100);
            assertEquals(R.drawable.play, shownIcon());
            // 0 is the stopped state in BASS, and BASS also returns it for a handle that is no
            // longer valid.
            assertEquals(0, com.un4seen.bass.BASS.BASS_ChannelIsActive(stream));
            // Stopping empties the segment bar.
            assertEquals(0, filledArcs(MainActivity.segmentBar).size());
            assertEquals("stop", new StatusStore(MainActivity.context).getStatus());
            elapsed = MainActivity.elapsedTimeView.getText().toString();
            Host.run(2100);
            // After stop, the chronometer no longer changes.
            assertEquals(elapsed, MainActivity.elapsedTimeView.getText().toString());
        }
    }

    @Test
    public void aStreamThatCannotBeOpenedShowsPlayAndTheOfflineCover() throws Exception {
        try (Station station = new Station(Instant.now(), "/", exchange -> {
            // The 404 carries no body, as the length of -1 states.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        })) {
            Host.launch(MainActivity.class);
            Host.run(1000);
            MainActivity.playButton.performClick();
            // Waits up to 5 seconds on the player state itself rather than on the icon.
            assertTrue(Host.runUntil(() -> "stop".equals(MainActivity.playerState.playState), 5000));
            Host.run(500);
            assertEquals(R.drawable.play, shownIcon());
            assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());
            Bitmap shown = ((BitmapDrawable) MainActivity.coverImage.getDrawable()).getBitmap();
            // sameAs compares size, configuration and pixels against
            // CoverBitmaps.progressiveCover.
            assertTrue(shown.sameAs(CoverBitmaps.progressiveCover));
        }
    }

    @Test
    public void aStalledStreamShowsTheBufferedShare() throws Exception {
        try (Station station = new Station(Instant.now(), "/stream/", exchange -> {
            // A length of 0 starts a body of unknown length; 4096 zero bytes are flushed, then the
            // handler sleeps 30 seconds, holding the stream open with no further data.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
        })) {
            Host.launch(MainActivity.class);
            MainActivity.playButton.performClick();
            // 4 KB of the 16 KB a stalled stream needs: a quarter of the 36 segments.
            assertTrue(Host.runUntil(() -> filledArcs(MainActivity.segmentBar).size() == 9, 5000));
            // While buffering, the loading animation shows alongside the partial fill.
            assertEquals(View.VISIBLE, MainActivity.loadAnimation.getVisibility());
        }
    }

    @Test
    public void aStreamWithNothingBufferedIsReopenedThreeTimesThenStopped() throws Exception {
        // Headers only: the stream opens but no audio byte ever arrives.
        try (Station station = new Station(Instant.now(), "/stream/", exchange -> exchange.sendResponseHeaders(200, 0))) {
            Host.launch(MainActivity.class);
            MainActivity.playButton.performClick();
            assertTrue(Host.runUntil(() -> "stop".equals(MainActivity.playerState.playState), 15000));
            // Four stream requests: the first open plus the three reopenings the test name
            // describes.
            assertEquals(4, station.count("/stream/progressive_160"));
            // The retry count is back at 0 after giving up.
            assertEquals(0, MainActivity.playerState.reconnectAttempts);
            assertEquals(R.drawable.play, shownIcon());
        }
    }

    @Test
    public void choosingAStationFromTheMenuSwitchesAndSavesIt() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            // The first seven menu items carry these titles, in this order.
            String[] names = {"Progressive", "Space", "Nota", "Geny", "Next", "Indigo", "Zed"};
            for (int i = 0; i < names.length; i++) {
                assertEquals(names[i], menu.getItem(i).getTitle().toString());
            }
            activity.findViewById(R.id.toolbar).performClick();
            Host.run(1000);
            // Clicking the toolbar must have opened the drawer, given a second of looper time to
            // finish.
            assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout_menu)).isDrawerOpen(activity.findViewById(R.id.nav_view)));
            // Playing first means the switch below has to reopen the stream for the new station.
            play();

            choose(activity, R.id.radio_space);
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" SPACE"));
            JSONObject track = station.track("space");
            // optString gives an empty string for a missing artist; the wait needs the new stream,
            // the track and the history all in place.
            assertTrue(Host.runUntil(() -> station.count("/stream/space_160") == 1
                    && MainActivity.artistsName.getText().toString().equals(track.optString("artist"))
                    && MainActivity.boxHistoryPlaylist.getVisibility() == View.VISIBLE, 8000));
            assertTrue(historyRows().get(0).endsWith(track.getString("artist") + " - " + track.getString("title")));
            // The first history page, 100 rows from offset 0, is requested once.
            assertEquals(1, station.count("/api/history.php?channel=space&limit=100&offset=0"));

            int requests = station.requests.size();
            choose(activity, R.id.radio_space);
            Host.run(500);
            // Choosing the current station again sends no request.
            assertEquals(requests, station.requests.size());

            Host.launch(MainActivity.class);
            // The switch was saved: a relaunch starts on the new station.
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" SPACE"));
        }
    }

    @Test
    public void nextAndPreviousStepThroughTheStationsAndWrap() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            activity.findViewById(R.id.prev_station).performClick();
            // Previous from the first station wraps round to the last.
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" ZED"));
            activity.findViewById(R.id.next_station).performClick();
            // Next from the last station wraps back to the first.
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" PROGRESSIVE"));
            activity.findViewById(R.id.next_station).performClick();
            assertTrue(MainActivity.titleText.getText().toString().endsWith(" SPACE"));
            Host.run(1000);
        }
    }

    @Test
    public void choosingACodecHighlightsItSavesItAndReopensTheStream() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            play();
            TextView flac = activity.findViewById(R.id.codec_flac);
            flac.performClick();
            assertEquals(Color.BLACK, flac.getCurrentTextColor());
            // Choosing one codec greys out the others.
            assertEquals(0x8CFFFFFF, ((TextView) activity.findViewById(R.id.codec_vorbis)).getCurrentTextColor());
            assertEquals(0x8CFFFFFF, ((TextView) activity.findViewById(R.id.codec_opus)).getCurrentTextColor());
            // The rate label reads lossless instead of a kbps figure.
            assertEquals("lossless", activity.kbps.getText().toString());
            assertEquals("flac", new BitrateStore(activity).loadBitrate());
            // The codec switch reopened the stream on the flac path.
            assertTrue(Host.runUntil(() -> station.count("/stream/progressive_flac") == 1, 5000));

            Host.run(1100);
            flac.performClick();
            Host.run(1100);
            // Clicking the codec that is already chosen does not reopen the stream.
            assertEquals(1, station.count("/stream/progressive_flac"));
        }
    }

    @Test
    public void theTrackProgressCountsToItsEndThenTheNextTrackAndHistoryRowLoad() throws Exception {
        try (Station station = new Station(afterMidnightDuringLost(), "/stream/", null)) {
            MainActivity activity = Host.launch(MainActivity.class);
            assertTrue(Host.runUntil(() -> MainActivity.boxHistoryPlaylist.getVisibility() == View.VISIBLE, 5000));
            assertEquals("Lost", MainActivity.trackName.getText().toString());
            assertEquals("Riverside", MainActivity.artistsName.getText().toString());
            play();
            Host.run(500);
            // 5 of 312 seconds played; half the track 151 seconds on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(151));
            // The first white arc of the track bar is the share played: half of 360, within 4
            // degrees.
            assertEquals(180, filledArcs(MainActivity.progressBarTimeTrack).get(0), 4);

            int rows = historyRows().size();
            // 307 seconds on the station's clock plus the 5 already played reach the end of the
            // 312-second track; idling 160 seconds covers the 156 still left on the bar.
            station.advance(307);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(160));
            // The new track adds exactly one history row.
            assertTrue(Host.runUntil(() -> historyRows().size() == rows + 1, 5000));
            assertEquals("Cockroach King, 2013", MainActivity.trackName.getText().toString());
            assertTrue(historyRows().get(0).endsWith("Haken - Cockroach King"));
            Cursor saved = new TrackInfoStore(activity).getTrackCursor();
            assertTrue(saved.moveToLast());
            // Column 2 of the last saved track row holds the same title and year text as the
            // screen.
            assertEquals("Cockroach King, 2013", saved.getString(2));

            new HistoryPlaylist().loadLastTrack();
            Host.run(1000);
            // Loading the last track again adds no duplicate row.
            assertEquals(rows + 1, historyRows().size());
        }
    }

    @Test
    public void anUnreachableServerClearsTheTrackAndShowsTheOfflineCover() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            // The first station's cover must have landed, or it could cover the offline one.
            assertTrue(Host.runUntil(() -> MainActivity.artistsName.getText().length() > 0
                    && MainActivity.mainBackground.getDrawable() != null, 5000));
            // Points the HTTP proxy at port 1 so requests to the station fail.
            Host.proxyTo(1);
            choose(activity, R.id.radio_nota);
            // Losing the server clears the artist and track text and hides the history loading
            // bar.
            assertTrue(Host.runUntil(() -> MainActivity.artistsName.getText().length() == 0, 5000));
            assertEquals("", MainActivity.trackName.getText().toString());
            assertTrue(Host.runUntil(() -> MainActivity.progressBarHistory.getVisibility() == View.GONE, 5000));
            Bitmap shown = ((BitmapDrawable) MainActivity.coverImage.getDrawable()).getBitmap();
            // The cover falls back to the Nota bitmap from CoverBitmaps.
            assertTrue(shown.sameAs(CoverBitmaps.notaCover));
        }
    }

    @Test
    public void theCoverIsLoadedKeptAndShownOnScreenAndInTheNotification() throws Exception {
        try (Station station = new Station()) {
            Host.launch(MainActivity.class);
            assertTrue(Host.runUntil(() -> MainActivity.coverImage.getDrawable() instanceof BitmapDrawable
                    && MainActivity.mainBackground.getDrawable() != null, 5000));
            Bitmap cover = ((BitmapDrawable) MainActivity.coverImage.getDrawable()).getBitmap();
            assertEquals(Color.rgb(179, 157, 219), cover.getPixel(10, 10));
            // The artwork is fetched once, and its bytes are kept in CoverStore.
            assertEquals(1, station.count("/artwork_progressive.png"));
            assertTrue(new CoverStore(MainActivity.context).loadCover().length > 0);
            // bigNotificationView is applied as RemoteViews, inflating it so the notification's
            // cover image can be checked.
            View big = MainActivity.bigNotificationView.apply(RuntimeEnvironment.getApplication(), null);
            assertNotNull(((ImageView) big.findViewById(R.id.cover_image_notification)).getDrawable());
        }
    }

    @Test
    public void historyShowsPagesNewestFirstWithRussianDayHeaders() throws Exception {
        try (Station station = new Station(afterMidnightDuringLost(), "/stream/", null)) {
            Host.launch(MainActivity.class);
            assertTrue(Host.runUntil(() -> MainActivity.boxHistoryPlaylist.getVisibility() == View.VISIBLE, 5000));
            List<String> rows = historyRows();
            // Rows run newest first.
            assertTrue(rows.get(0).endsWith(" Riverside - Lost"));
            assertTrue(rows.get(1).endsWith(" Porcupine Tree - Trains"));
            // 101 rows: a first page of 100 tracks plus the single day header counted below.
            assertEquals(101, rows.size());
            assertTrue(rows.contains("[04 марта]"));
            assertEquals(1, rows.stream().filter(row -> row.startsWith("[")).count());

            Host.run(200);
            // Scrolls to the end of the list; the observers learn of the scroll only when
            // dispatchOnScrollChanged runs.
            MainActivity.scrollHistoryPlaylist.scrollTo(0, MainActivity.boxHistoryPlaylist.getHeight());
            // A next page that cannot be fetched is asked for again on a later scroll.
            String port = System.getProperty("http.proxyPort");
            Host.proxyTo(1);
            // The next frame tells the window's observers of the scroll.
            ReflectionHelpers.callInstanceMethod(MainActivity.scrollHistoryPlaylist.getViewTreeObserver(), "dispatchOnScrollChanged");
            Host.run(1000);
            // The page that could not be fetched adds no rows.
            assertEquals(101, historyRows().size());
            Host.proxyTo(Integer.parseInt(port));
            ReflectionHelpers.callInstanceMethod(MainActivity.scrollHistoryPlaylist.getViewTreeObserver(), "dispatchOnScrollChanged");
            // The second page, 100 more tracks plus any headers, lifts the count past 190.
            assertTrue(Host.runUntil(() -> historyRows().size() > 190, 5000));
            // Offset 100 reached the station once: the blocked attempt never arrived.
            assertEquals(1, station.count("/api/history.php?channel=progressive&limit=100&offset=100"));
        }
    }

    @Test
    public void aHistoryPageOverThreeDaysHasAHeaderAtEachDayChange() throws Exception {
        // One history entry, with the time, the day-prefixed date and the hour filled in.
        String entry = "{\"time\":\"%s\",\"time_full\":\"%s Mar 2026 %s:00\",\"artist\":\"Yes\",\"title\":\"Heart\"}";
        // Three entries on three consecutive days, newest first.
        String page = "[" + String.format(entry, "00:10", "Thu, 05", "00:10") + "," + String.format(entry, "12:00", "Wed, 04", "12:00")
                + "," + String.format(entry, "12:00", "Tue, 03", "12:00") + "]";
        try (Station station = new Station(Instant.now(), "/api/history.php", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        })) {
            Host.launch(MainActivity.class);
            assertTrue(Host.runUntil(() -> MainActivity.boxHistoryPlaylist.getVisibility() == View.VISIBLE, 5000));
            // A bracketed header comes before each entry whose day differs from the row above it;
            // the first entry gets none.
            assertEquals(List.of("00:10 Yes - Heart", "[04 марта]", "12:00 Yes - Heart", "[03 марта]", "12:00 Yes - Heart"), historyRows());
        }
    }

    @Test
    public void exitStoresTheTimerOffAndStopsPlaybackAndTheNotification() throws Exception {
        try (Station station = new Station()) {
            MainActivity activity = Host.launch(MainActivity.class);
            play();
            // Saves a timer record whose column 1 is "1"; exit must leave the last record with "0"
            // there.
            new SleepTimerStore(activity).saveSleepTimer("1", 0, 5);
            choose(activity, R.id.exit);
            Host.run(100);
            Cursor timer = new SleepTimerStore(activity).getSleepTimerCursor();
            assertTrue(timer.moveToLast());
            assertEquals("0", timer.getString(1));
            assertEquals("stop", new StatusStore(activity).getStatus());
            // The notification service no longer runs.
            assertNull(Host.service(NOTIFICATION_SERVICE));
            // Exit ends with the process killed.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }
}
