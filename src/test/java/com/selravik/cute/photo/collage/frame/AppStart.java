/*
 * Walks the app's chain of screens. It starts the launch intent's activity, then idles the main
 * looper for up to 3 s of its clock while waiting for that activity to start another. It then
 * saves and prints the current screen and repeats with the intent that was started. The walk ends
 * when a screen starts nothing in that time, or after ten screens.
 */
package com.selravik.cute.photo.collage.frame;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: the launcher activity, then each activity that a screen
 * starts. Prints what each screen shows and saves it as target/screens/N-Name.png. Not a test
 * (its name doesn't end in Test); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the app has no launcher activity; the loop
        // body then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The folder path is relative to the working directory; mkdirs leaves an existing folder
        // as it is.
        new File("target/screens").mkdirs();
        for (int n = 1; intent != null && n <= 10; n++) {
            // The class to build comes from the intent's component; asSubclass throws at once if
            // it is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Intent next = null;
            // Up to 30 turns of 100 ms each. A screen that starts the next one within 3 s of
            // looper time is followed; a slower screen ends the walk.
            for (int i = 0; i < 30 && next == null; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size as setup() laid it out; ARGB_8888 keeps full
            // colour for the PNG.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String file = "target/screens/" + n + "-" + screen.getSimpleName() + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen " + n + ": " + screen.getSimpleName() + " -> " + file + texts);
            // A null next ends the walk through the loop condition.
            intent = next;
        }
    }

    /**
     * Depth-first over the view tree. Each visible TextView with text adds its own indented,
     * quoted line, and a hidden view skips its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
