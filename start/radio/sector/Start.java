/*
 * Drives the app through Host and MainActivity's static view fields. After a start-up run it taps
 * play, then advances in quarter-second steps. After each step it rebuilds a text snapshot of the
 * screen and prints it only when it differs from the previous one.
 */
package radio.sector;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app under Robolectric against the station server stand-in, taps play and prints
 * what the main screen shows whenever it changes, for SECONDS, then ends. Not a test: JUnit is
 * only how Robolectric is started (README: mvn -B -q test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final int SECONDS = 20;

    @Test
    public void run() throws Exception {
        // Saved before System.out is replaced below, so snapshots still reach the console.
        PrintStream screen = System.out;
        // The app's own debug prints and its unclosed-database warnings would bury the screen.
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        Host.serveStation();
        Host.launch(MainActivity.class);
        Host.run(2000);
        MainActivity.playButton.performClick();
        String shown = "";
        // SECONDS * 4 steps of 250 each, so 80 steps cover the 20 seconds.
        for (int tick = 0; tick < SECONDS * 4; tick++) {
            Host.run(250);
            String now = describe();
            // The snapshot always begins with a newline, so it never equals the empty start value
            // and the first one is always printed.
            if (!now.equals(shown)) {
                screen.println(now);
                shown = now;
            }
        }
    }

    private static String describe() {
        StringBuilder text = new StringBuilder("\n" + MainActivity.titleText.getText());
        text.append("\n  ").append(MainActivity.artistsName.getText()).append(" | ").append(MainActivity.trackName.getText());
        // A codec label counts as chosen when its text is opaque black, and each chosen one adds a
        // format line.
        for (int id : new int[]{R.id.codec_opus, R.id.codec_vorbis, R.id.codec_flac}) {
            TextView codec = ((View) MainActivity.titleText.getRootView()).findViewById(id);
            if (codec.getCurrentTextColor() == 0xFF000000) {
                text.append("\n  format ").append(codec.getText());
            }
        }
        // A visible loading animation wins; otherwise the resource that the control button's
        // drawable was made from, read through Robolectric's shadow, tells the stop icon from the
        // play icon.
        text.append("\n  ").append(MainActivity.loadAnimation.getVisibility() == View.VISIBLE ? "loading"
                : Shadows.shadowOf(MainActivity.controlButton.getDrawable()).getCreatedFromResId() == R.drawable.stop ? "playing (stop icon)" : "stopped (play icon)");
        text.append("  elapsed ").append(MainActivity.elapsedTimeView.getText());
        text.append("  cover ").append(MainActivity.coverImage.getDrawable() instanceof BitmapDrawable ? "shown" : "none");
        // Only the first four history rows are read at most, and children that are not
        // LinearLayouts of exactly two views are skipped.
        for (int i = 0; i < Math.min(4, MainActivity.boxHistoryPlaylist.getChildCount()); i++) {
            View row = MainActivity.boxHistoryPlaylist.getChildAt(i);
            if (row instanceof LinearLayout && ((LinearLayout) row).getChildCount() == 2) {
                text.append("\n  ").append(((TextView) ((LinearLayout) row).getChildAt(0)).getText())
                        .append("  ").append(((TextView) ((LinearLayout) row).getChildAt(1)).getText());
            }
        }
        return text.toString();
    }
}
