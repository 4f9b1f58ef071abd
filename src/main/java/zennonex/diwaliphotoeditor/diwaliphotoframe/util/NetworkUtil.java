/*
 * Reports whether a default network exists and is connected; having no active network gives false
 * rather than an exception. It checks the connection only, not whether any server can be reached.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used by the splash screen to decide whether to wait for the remote config.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
