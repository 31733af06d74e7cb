// Stand-in for the mylibsutil utility library (ViewUtils): releases a fragment's view tree.
package mylibsutil.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ViewUtils {

    /**
     * Unhooks the drawables of the tree from their views and removes the children, so the views
     * and their bitmaps can be freed. AdapterViews keep their children (they can't remove them).
     */
    public static void clearRootView(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
