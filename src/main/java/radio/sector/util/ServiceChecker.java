/*
 * Reports whether NotificationService is among the running services that ActivityManager returns,
 * matching on the fully qualified class name.
 */
package radio.sector.util;

import android.app.ActivityManager;
import android.content.Context;

import radio.sector.Notification.NotificationService;

public class ServiceChecker {

    public static boolean isNotificationServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list so no running service is cut off.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (NotificationService.class.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }
}
