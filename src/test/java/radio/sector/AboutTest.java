/*
 * Follows the main screen's about menu item to AboutUsActivity, waits for both SVG images to load,
 * and checks that the close button finishes only the about screen.
 */
package radio.sector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutOpensWithBothImagesAndClosesBackToTheMainScreen() {
        MainActivity main = Host.launch(MainActivity.class);
        MainScreenTest.choose(main, R.id.about_us);
        // Host.follow gives the activity that main started.
        Activity about = Host.follow(main);
        assertTrue(about instanceof AboutUsActivity);
        // SVGImageView loads its asset in the background.
        assertTrue(Host.runUntil(() -> ((ImageView) about.findViewById(R.id.svg_icon)).getDrawable() != null
                && ((ImageView) about.findViewById(R.id.svg_end_about_us)).getDrawable() != null, 5000));
        about.findViewById(R.id.close_about_us).performClick();
        assertTrue(about.isFinishing());
        // The main screen stays open, so closing the about screen returns to it.
        assertFalse(main.isFinishing());
    }
}
