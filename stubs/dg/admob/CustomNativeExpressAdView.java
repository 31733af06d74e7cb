// Stand-in for the in-house AdMob helper library (CustomNativeExpressAdView): a native ad for a
// container; it never loads one, so the container stays empty.
package dg.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class CustomNativeExpressAdView {

    public CustomNativeExpressAdView(Context context, String adUnitId, AdSize adSize, ViewGroup container) {
    }

    public void loadAds() {
    }
}
