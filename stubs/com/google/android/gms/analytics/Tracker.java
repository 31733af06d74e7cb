package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics tracker of Google Analytics: an outside service that is not rebuilt.
 * It is created for the application and sends nothing.
 */
public class Tracker {

    public Tracker(Context context) {
    }
}
