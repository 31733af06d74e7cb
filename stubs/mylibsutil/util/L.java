// Stand-in for the mylibsutil utility library (L): logging; debug lines only when DEBUG is set.
package mylibsutil.util;

import android.util.Log;

public class L {

    private static final String TAG = "L";
    private static boolean sDebug;

    public static void setDEBUG(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
