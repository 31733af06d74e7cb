// Stand-in for the Facebook Audience Network SDK (NativeAd): no network is reached, so every
// load ends in the listener's onError, posted on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    public static final int NO_FILL = 1001;

    private AdListener mListener;

    /**
     * The context and placementId are ignored here; in the SDK the placement id chooses which ad
     * is requested.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onError(this, new AdError(NO_FILL, "No fill"));
            }
        });
    }
}
