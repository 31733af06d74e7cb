/*
 * Shared base of screens that call the content server or need runtime permissions. getAppService
 * hands out the RestClient's AppService. doWithPermissions stores a job and its permissions, then
 * either runs the job at once or starts a request. onRequestPermissionsResult re-checks the stored
 * permissions and then runs the job, offers to ask again, or points to the app settings. Only one
 * job waits at a time, because a later call replaces the earlier one.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.selravik.cute.photo.collage.frame.AppService;
import com.selravik.cute.photo.collage.frame.AppUtils;
import com.bazooka.networklibs.core.network.RestClient;

import mylibsutil.util.ExtraUtils;

/**
 * Parent of the app's screens that talk to the content server or write to the shared storage.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The request code that marks this class's own requests, so answers to any other request are
     * ignored.
     */
    private static final int REQUEST_PERMISSIONS = 1213;
    /**
     * Both fields are kept until the next doWithPermissions call; the deny dialog's Allow reuses
     * mPermissions for its second request.
     */
    private Runnable mJobAfterPermissions;
    private String[] mPermissions;

    public AppService getAppService() {
        // RestClient keeps an instance per service class; the cast is needed because
        // getCustomService does not return an AppService type.
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }

    /**
     * The step before a write to the shared storage, as PhotoFrameActivity takes it: the job runs
     * at once where the permissions are granted; otherwise they are asked for, and the job runs
     * in onRequestPermissionsResult once they are.
     */
    public void doWithPermissions(Runnable job, String... permissions) {
        mJobAfterPermissions = job;
        mPermissions = permissions;
        // An empty permissions array has no denied entry, so the job runs at once.
        if (firstDenied(permissions) == null) {
            job.run();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    /**
     * Returns the first permission not yet granted, in array order, or null when all are granted.
     */
    private String firstDenied(String[] permissions) {
        for (String permission : permissions) {
            if (!AppUtils.isPermissionAllow(this, permission)) {
                return permission;
            }
        }
        return null;
    }

    /**
     * The current state of the job's permissions counts, not the arrays, which are empty when the
     * request was interrupted. Denied: the deny dialog, whose Allow asks again; denied with no
     * rationale to show, which means "never ask again": the dialog that opens the app settings.
     * Meanwhile the job waits and the screen stays. A screen re-created meanwhile has no job.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // In a freshly created instance of the screen the job is null, so an answer arriving there
        // is dropped.
        if (requestCode != REQUEST_PERMISSIONS || mJobAfterPermissions == null) {
            return;
        }
        String denied = firstDenied(mPermissions);
        if (denied == null) {
            mJobAfterPermissions.run();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, denied)) {
            AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks again with the same permissions and request code, so the answer comes
                    // back here and the job can still run.
                    ActivityCompat.requestPermissions(BaseActivity.this, mPermissions, REQUEST_PERMISSIONS);
                }
            }, null);
        } else {
            AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the settings for this package open; the waiting job is not run from
                    // here.
                    ExtraUtils.openAppSettings(BaseActivity.this, getPackageName());
                }
            }, null);
        }
    }
}
