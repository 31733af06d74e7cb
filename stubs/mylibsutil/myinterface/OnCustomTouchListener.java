// Stand-in for the mylibsutil utility library: the touch steps reported by UtilLib.setOnCustomTouchView.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomTouchListener {
    void OnCustomTouchDown(View v, MotionEvent event);

    void OnCustomTouchMoveOut(View v, MotionEvent event);

    void OnCustomTouchOther(View v, MotionEvent event);

    void OnCustomTouchUp(View v, MotionEvent event);
}
