package radio.sector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void serve() throws Exception {
        Host.serveStation();
    }

    @Test
    public void startShowsProgressiveWithTrackAndHistory() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("NOVA PROGRESSIVE", MainActivity.titleText.getText().toString());
        assertTrue(Host.runUntil(() -> MainActivity.artistsName.getText().length() > 0, 5000));
        assertTrue(Host.runUntil(() -> MainActivity.boxHistoryPlaylist.getChildCount() > 0, 5000));
    }
}
