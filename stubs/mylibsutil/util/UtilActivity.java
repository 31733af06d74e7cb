// Stand-in for the mylibsutil utility library (UtilActivity): window helpers for activities.
package mylibsutil.util;

import android.app.Activity;
import android.view.WindowManager;

public class UtilActivity {

    /** Hides the status bar; call before setContentView. */
    public static void requestFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
