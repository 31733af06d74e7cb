/*
 * Application subclass that installs MultiDex when the base context attaches. onCreate then
 * initialises T, SharePrefUtils, the network config with the server endpoint and the tracker, and
 * finally passes the build's debug flag to L.
 */
package com.selravik.cute.photo.collage.frame;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {
    public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, false);
        AppUtils.getDefaultTracker(this);
        L.setDEBUG(BuildConfig.DEBUG);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before onCreate loads
        // classes.
        MultiDex.install(this);
    }
}
