// Stand-in for me.jessyan.autosize.utils.LogUtils (AndroidAutoSize), which no registry serves: the
// two log calls the app makes.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "AndroidAutoSize";

    /**
     * Logs on every call, whereas AndroidAutoSize logs only when its debug flag is on.
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
