/*
 * Shared test steps: waiting for background work by driving Robolectric's main looper, walking the
 * storage permission dialogs, and writing small PNG files.
 */
package com.selravik.cute.photo.collage.frame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowAlertDialog;

/** What several tests share. */
public class Helpers {

    /**
     * Glide, Retrofit and the app's background work answer from their own threads: idles the main
     * looper (20 ms of its clock a turn) until done holds, and fails after 10 s of real time.
     */
    public static void waitFor(BooleanSupplier done) throws Exception {
        // The deadline uses nanoTime, which is real time, while each turn moves the looper clock
        // only 20 ms; the 10 ms sleep gives background threads time to post back.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // done is checked only after idling, so even a condition that is already true costs
            // one turn.
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("still not done after 10 s");
    }

    /**
     * Storage is denied and ask makes the screen ask for it. Denied for good: the settings dialog,
     * and nothing else starts. Asked again and denied: the deny dialog; granted then, its Allow
     * asks again, and that grant lets the screen go on.
     */
    public static void allowStorageThroughTheDialogs(Activity a, Runnable ask) {
        String[] asked = null;
        // Pass 0 answers with no rationale and expects the settings dialog; pass 1 sets the
        // rationale and expects the deny dialog.
        for (int rationale = 0; rationale < 2; rationale++) {
            ask.run();
            asked = answer(a, rationale == 1, PackageManager.PERMISSION_DENIED);
            assertEquals(a.getString(rationale == 1 ? R.string.message_permission_deny : R.string.message_permission_settings),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // While the permission is denied, neither dialog may start an activity by itself.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // asked holds the names from the last request; granting them before the Allow click lets
        // the screen's check pass.
        shadowOf(a.getApplication()).grantPermissions(asked);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's new permission request reach the started-activity queue before answer
        // reads it.
        shadowOf(getMainLooper()).idle();
        answer(a, false, PackageManager.PERMISSION_GRANTED);
    }

    /** Answers the permission request that the screen started, as the system's permission screen does. */
    private static String[] answer(Activity a, boolean rationale, int result) {
        // The permission request shows up as a started intent; the next line also drains its entry
        // from the for-result queue, so a later getNextStartedActivityForResult does not return
        // it.
        Intent request = shadowOf(a).getNextStartedActivity();
        shadowOf(a).getNextStartedActivityForResult();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // The rationale flag is set for each name before the result arrives, so the screen's
            // result handler reads the value meant for this pass.
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], rationale);
            results[i] = result;
        }
        // The result carries the same names, each with its own result code, in the form the
        // system's permission screen returns.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return names;
    }

    /** A black PNG, width x 40. */
    public static Uri png(int width) throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        // A new BufferedImage is all zeros, so the PNG is black; the height is always 40.
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }
}
