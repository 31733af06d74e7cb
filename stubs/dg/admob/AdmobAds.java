// Stand-in for the in-house AdMob helper library (AdmobAds): banners are never shown, so the
// container is left as it is.
package dg.admob;

import android.app.Activity;

public class AdmobAds {

    private static AdmobAds sInstance;
    private boolean mIsShow;

    public static synchronized AdmobAds getInstance() {
        if (sInstance == null) {
            sInstance = new AdmobAds();
        }
        return sInstance;
    }

    public void setIsShow(boolean isShow) {
        mIsShow = isShow;
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, String adUnitId, boolean isBanner) {
    }

    public void onDestroyAdView() {
    }
}
