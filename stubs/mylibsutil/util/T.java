// Stand-in for the mylibsutil utility library (T): short toasts from a context given once.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void show(int resId) {
        Toast.makeText(sContext, resId, Toast.LENGTH_SHORT).show();
    }
}
