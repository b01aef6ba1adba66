/*
 * Unit checks under Robolectric for the progress bars and their factory, and for the cache
 * registry and the store factory; each bar is measured through the white arcs or lines it draws.
 */
package com.example.bufferprogressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import com.example.bufferprogressbar.utils.ProgressViewFactory;
import com.example.bufferprogressbar.utils.ShapeType;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;

import app.core.impl.DefaultCache;
import app.core.impl.MapCacheStore;
import app.registry.CacheRegistry;
import app.registry.StoreFactory;
import app.store.CacheStore;
import radio.sector.Host;
import radio.sector.MainActivity;
import radio.sector.MainScreenTest;
import radio.sector.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Adds up the sweeps of all filled arcs; for the segment bar this is the number of filled
     * segments times 8 degrees.
     */
    private static float filledSweep(View view) {
        float sweep = 0;
        for (float arc : MainScreenTest.filledArcs(view)) {
            sweep += arc;
        }
        return sweep;
    }

    @Test
    public void theFactoryBuildsANewBarOfEachShape() {
        ProgressViewFactory factory = new ProgressViewFactory(RuntimeEnvironment.getApplication());
        assertTrue(factory.getShape(ShapeType.ARC) instanceof ArcProgressBar);
        assertTrue(factory.getShape(ShapeType.CIRCLE) instanceof CircleProgressBar);
        assertTrue(factory.getShape(ShapeType.SEGMENT_CIRCLE) instanceof CircleSegmentBar);
        assertTrue(factory.getShape(ShapeType.LINE) instanceof LineProgressBar);
        // Each call builds a new bar.
        assertNotSame(factory.getShape(ShapeType.LINE), factory.getShape(ShapeType.LINE));
        // A null shape gives null.
        assertNull(factory.getShape(null));
    }

    @Test
    public void theBarsDrawTheShareTheyWereGiven() {
        // This bar is taken from the launched main screen rather than from the factory.
        CircleSegmentBar segments = Host.launch(MainActivity.class).findViewById(R.id.segment_bar);
        segments.setProgress(0);
        assertEquals(0, filledSweep(segments), 0.01);
        segments.setProgress(50);
        // 18 of 36 segments, each 10 degrees less the 2-degree gap: 18 * 8 = 144.
        assertEquals(18 * 8, filledSweep(segments), 0.01);
        segments.setProgress(100);
        assertEquals(36 * 8, filledSweep(segments), 0.01);

        ProgressViewFactory factory = new ProgressViewFactory(RuntimeEnvironment.getApplication());
        // The sweep depends only on progress, so a bar from the factory needs no layout for the
        // arc checks.
        CircleProgressBar circle = (CircleProgressBar) factory.getShape(ShapeType.CIRCLE);
        circle.setProgress(25);
        assertEquals(90, filledSweep(circle), 0.01);
        ArcProgressBar arc = (ArcProgressBar) factory.getShape(ShapeType.ARC);
        arc.setProgress(50);
        assertEquals(135, filledSweep(arc), 0.01);
        LineProgressBar line = (LineProgressBar) factory.getShape(ShapeType.LINE);
        // The line reads getWidth, so it is laid out 200 pixels wide before it is drawn.
        line.layout(0, 0, 200, 10);
        line.setProgress(75);
        ShadowLegacyCanvas canvas = MainScreenTest.drawn(line);
        assertEquals(150, canvas.getDrawnLine(1).stopX, 0.01);
        // White marks the filled paint; the track is painted 0x40FFFFFF.
        assertEquals(Color.WHITE, canvas.getDrawnLine(1).paint.getColor());
    }

    @Test
    public void theRegistryOwnsOneCacheAndTheFactoryNewStores() {
        CacheRegistry registry = CacheRegistry.getInstance();
        assertTrue(registry.getCache() instanceof DefaultCache);
        // The registry hands out the same cache across getInstance calls.
        assertSame(registry.getCache(), CacheRegistry.getInstance().getCache());
        assertEquals(DefaultCache.class.getName(), registry.getCacheClassName());

        CacheStore store = StoreFactory.getInstance().createStore();
        assertTrue(store instanceof MapCacheStore);
        // Stores are not shared: each createStore call gives a new store with its own entries, as
        // the empty fresh store below shows.
        assertNotSame(store, StoreFactory.getInstance().createStore());
        store.putAll(Collections.singletonMap("station", "Space"));
        assertEquals(Collections.singletonMap("station", "Space"), store.getAll());
        assertTrue(StoreFactory.getInstance().createStore().getAll().isEmpty());
        // clear empties the store that was filled.
        store.clear();
        assertTrue(store.getAll().isEmpty());
    }
}
