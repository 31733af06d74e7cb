// Stand-in for the Facebook Audience Network SDK (NativeAdView): renders a native ad; with no
// ads here, the view is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /**
     * Only HEIGHT_100 exists here; the SDK's NativeAdView.Type also has HEIGHT_120, HEIGHT_300 and
     * HEIGHT_400.
     */
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
