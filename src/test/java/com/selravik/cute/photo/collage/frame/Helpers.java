package com.selravik.cute.photo.collage.frame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** What several tests share. */
public class Helpers {

    /**
     * Glide, Retrofit and the app's background work answer from their own threads: idles the main
     * looper (20 ms of its clock a turn) until done holds, and fails after 10 s of real time.
     */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("still not done after 10 s");
    }

    /** A black PNG, width x 40. */
    public static Uri png(int width) throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }
}
