// Stand-in for the analytics tracker of Google Analytics: an outside service that is not rebuilt.
// It is created for the application and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class Tracker {

    public Tracker(Context context) {
    }
}
