/*
 * Static helpers shared by the screens: one analytics Tracker for the whole process, the device
 * language, runtime-permission checks and requests, and the two dialogs BaseActivity shows after a
 * refusal. Both dialogs go through showDialog, so they share a title and a Cancel button and
 * differ only in message and positive label.
 */
package com.selravik.cute.photo.collage.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class AppUtils {

    /**
     * Made on the first getDefaultTracker call and handed to every later caller.
     */
    private static Tracker sTracker;

    /**
     * synchronized so that two threads calling on first use cannot each create a Tracker.
     */
    public static synchronized Tracker getDefaultTracker(Application application) {
        if (sTracker == null) {
            sTracker = new Tracker(application);
        }
        return sTracker;
    }

    /**
     * Only the language part of the default locale, such as "en", with no country.
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Wraps the single permission in the array that requestPermissions takes; the answer reaches
     * the activity's onRequestPermissionsResult under requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Tells why the permission is needed; the positive button asks for it again.
     */
    public static void showDenyDialog(Context context, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showDialog(context, R.string.message_permission_deny, R.string.text_allow, positive, negative);
    }

    /**
     * Tells how to allow the permission in the app settings; the positive button opens them.
     */
    public static void showRememberDialog(Context context, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        showDialog(context, R.string.message_permission_settings, R.string.text_settings, positive, negative);
    }

    /**
     * A null listener, as BaseActivity passes for Cancel, leaves that button only closing the
     * dialog.
     */
    private static void showDialog(Context context, int message, int positiveText, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_permission)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(R.string.text_cancel, negative)
                .show();
    }
}
