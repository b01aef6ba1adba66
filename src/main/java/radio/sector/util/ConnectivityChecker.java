/*
 * Reports whether the device's active network is Wi-Fi or mobile data, using the active
 * NetworkInfo from ConnectivityManager.
 */
package radio.sector.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import radio.sector.MainActivity;

public class ConnectivityChecker extends MainActivity{

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network means offline; any other type, such as Ethernet, also returns false,
        // so only Wi-Fi and mobile count as connected.
        if ((cm.getActiveNetworkInfo()) == null)  {
            return false;
        } else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
            else{
                return false;
            }
        }
    }
}
