/*
 * Process-wide holder of the chosen ad network. The single instance reads the choice from shared
 * preferences when it is made and again on each reloadAds call. isAdmob and isFacebook answer from
 * that stored string, and showFullBanner only reports back to its listener.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.content.Context;

import com.selravik.cute.photo.collage.frame.AppConst;

import mylibsutil.util.SharePrefUtils;

/**
 * Chooses the ad network from the preference named by AppConst.KEY_SAVE_SETTING_ADS ("facebook"
 * or, by default, "admob") and shows the full-screen ad.
 */
public class ManagerAds {

    public static final String ADS_FACEBOOK = "facebook";
    public static final String ADS_ADMOB = "admob";

    /**
     * Made by the first getInstance call; the Context of later calls is unused, so a changed
     * setting is seen only after reloadAds.
     */
    private static ManagerAds sInstance;
    private String mNetwork;

    public interface OnListenerManagerAds {
        void OnCloseAds(boolean isShowAds);
    }

    private ManagerAds(Context context) {
        reloadAds(context);
    }

    public static synchronized ManagerAds getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ManagerAds(context);
        }
        return sInstance;
    }

    public void reloadAds(Context context) {
        SharePrefUtils.init(context.getApplicationContext());
        // A stored value other than the two constants makes both isAdmob and isFacebook false.
        mNetwork = SharePrefUtils.getString(AppConst.KEY_SAVE_SETTING_ADS, ADS_ADMOB);
    }

    public boolean isAdmob() {
        return ADS_ADMOB.equals(mNetwork);
    }

    public boolean isFacebook() {
        return ADS_FACEBOOK.equals(mNetwork);
    }

    /**
     * The ad stand-ins never show a full-screen ad, so the listener is told at once that none was
     * shown.
     */
    public void showFullBanner(OnListenerManagerAds listener) {
        if (listener != null) {
            listener.OnCloseAds(false);
        }
    }
}
