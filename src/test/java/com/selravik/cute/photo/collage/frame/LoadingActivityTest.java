/*
 * Checks the splash screen on a 360x640dp xhdpi device: the logo's size, the one-second delay
 * before the menu opens, and that back is ignored.
 */
package com.selravik.cute.photo.collage.frame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.selravik.cute.photo.collage.frame.ui.activity.LoadingActivity;
import com.selravik.cute.photo.collage.frame.ui.activity.MenuActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoadingActivityTest {

    // create() only: a shown window lets Robolectric run the indicator's endless animation, which
    // moves the clock on by itself.
    @Test
    public void splashSizesLogoThenOpensMenuAfterOneSecond() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).create().get();
        ImageView logo = activity.findViewById(R.id.logo);
        // The logo is 396 px wide at xhdpi; its height follows the 73/326 ratio, 396*73/326 = 88
        // by integer division.
        assertEquals(396, logo.getLayoutParams().width);
        assertEquals(396 * 73 / 326, logo.getLayoutParams().height);

        // At 900 ms of looper time nothing has started yet; the extra 200 ms passes the 1 s mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes this check fail if the extra is missing.
        assertFalse(next.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDoesNotLeaveTheSplash() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).create().get();
        // Only create() has run here, as in the first test.
        activity.onBackPressed();
        // The activity is still not finishing after back, so the press was ignored.
        assertFalse(activity.isFinishing());
    }
}
