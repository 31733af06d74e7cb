// Stand-in for the mylibsutil utility library: a release inside a view set up by UtilLib.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
