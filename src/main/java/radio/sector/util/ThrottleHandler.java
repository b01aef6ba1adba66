/*
 * Constructing one creates an Android Handler on the calling thread's Looper.
 */
package radio.sector.util;

import android.os.Handler;

public class ThrottleHandler {

    ThrottleHandler(long delay) {
        Handler throttleHandler = new Handler();
    }
}
