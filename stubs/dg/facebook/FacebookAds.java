// Stand-in for the in-house Facebook Audience Network helper library (FacebookAds): no ad ever
// loads, so each request ends in its listener's onError, posted on the main thread.
package dg.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAdView;

public class FacebookAds {

    public interface MyAdViewAdListener {
        void onAdClicked();

        void onAdLoaded();

        void onError();
    }

    public interface MyNativeAdAdListener {
        void onAdClicked();

        void onAdLoaded();

        void onError();
    }

    private static FacebookAds sInstance;
    private MyAdViewAdListener mAdViewListener;
    private MyNativeAdAdListener mNativeListener;

    public static synchronized FacebookAds getInstance() {
        if (sInstance == null) {
            sInstance = new FacebookAds();
        }
        return sInstance;
    }

    public void setMyAdViewAdListener(MyAdViewAdListener listener) {
        mAdViewListener = listener;
    }

    public void setMyNativeAdAdListener(MyNativeAdAdListener listener) {
        mNativeListener = listener;
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, String placementId) {
        final MyAdViewAdListener listener = mAdViewListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onError);
        }
    }

    public void initNativeAd(Context context, String placementId) {
        final MyNativeAdAdListener listener = mNativeListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onError);
        }
    }

    public View getRenderNativeAd(Context context, NativeAdView.Type type) {
        return new View(context);
    }

    public void onDestroyAdView() {
    }
}
