package radio.sector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import radio.station.StationServer;

/**
 * The host's part, for the launcher and the tests, where Robolectric is the app's Android host:
 * serves the station server stand-in and points the JVM's proxy setting at it, runs the main
 * looper beside real time so background work lands, and creates, starts and destroys the services
 * the app starts and stops, listing them as running, as Android does.
 */
public final class Host {

    private static HttpServer station;
    private static Activity shown;
    private static Application application;
    private static final Map<String, ServiceController<?>> services = new LinkedHashMap<>();

    private Host() {
    }

    /** Creates, starts and resumes the activity and shows its window, as a launch does. */
    public static <T extends Activity> T launch(Class<T> activityClass) {
        return show(Robolectric.buildActivity(activityClass).setup().get());
    }

    /** Launches the activity that from started last, as Android does. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return show(Robolectric.buildActivity(activityClass(intent.getComponent().getClassName()), intent).setup().get());
    }

    private static <T extends Activity> T show(T activity) {
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shown = activity;
        return activity;
    }

    public static synchronized void serveStation() throws IOException {
        if (station == null) {
            station = StationServer.start(Clock.systemDefaultZone());
        }
        proxyTo(station.getAddress().getPort());
    }

    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper and the services for about millis of real and looper time. */
    public static void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** Runs as run does until done holds; false if it still does not after millis. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            deliverServices();
            drawFrame();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Draws the shown activity's window, which runs its views' animations such as a drawer's. */
    private static void drawFrame() {
        if (shown != null && !shown.isDestroyed()) {
            View window = shown.getWindow().getDecorView();
            window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
        }
    }

    private static void deliverServices() {
        Application current = RuntimeEnvironment.getApplication();
        if (current != application) {
            application = current;
            services.clear();
        }
        ShadowApplication shadow = shadowOf(current);
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(serviceClass(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, services.size());
        }
        // Stops after starts: exit updates the notification, which starts its service, then stops it.
        while ((intent = shadow.getNextStoppedService()) != null) {
            ServiceController<?> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<?> service : services.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(current, service.get().getClass());
            running.add(info);
        }
        shadowOf((ActivityManager) current.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** The service that deliverServices created for class name, or null. */
    public static Object service(String name) {
        ServiceController<?> service = services.get(name);
        return service == null ? null : service.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Service> serviceClass(String name) {
        return (Class<? extends android.app.Service>) load(name);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        return (Class<? extends Activity>) load(name);
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
