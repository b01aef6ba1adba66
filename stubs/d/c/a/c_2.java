package d.c.a;

import android.app.Activity;

/**
 * Plain stand-in under the called name: SleepTimerActivity calls a third-party library on its
 * activity that names no identifiable library, so this does nothing.
 */
public class c_2 {

    public static void a(Activity activity) {
    }
}
