/*
 * Sends error text to the Android log only while the static enabled flag, false by default, is
 * set.
 */
package app.util;

import android.util.Log;

public class DebugLog
{
    private static boolean enabled;

    public static void logError(String message)
    {
        if (enabled) {
            Log.e("OkHttp", message);
        }
    }

}
