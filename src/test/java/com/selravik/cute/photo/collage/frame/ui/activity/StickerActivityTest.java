/*
 * Robolectric tests for StickerActivity, which shows one pager page per server category with a
 * grid of its stickers and, on a tap, saves that sticker as a PNG and finishes with its path. The
 * last test goes the other way: PhotoEditorActivity starts the sticker screen for a result, adds
 * each returned sticker to its scene, and ties the alpha bar to the sticker added last. Glide is
 * torn down before every test. Results go into the editor through receiveResult with the intent it
 * launched, so the request code matches.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import static android.os.Looper.getMainLooper;
import static com.selravik.cute.photo.collage.frame.AppConst.*;
import static com.selravik.cute.photo.collage.frame.Helpers.allowStorageThroughTheDialogs;
import static com.selravik.cute.photo.collage.frame.Helpers.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bazooka.networklibs.NetworkConfig;
import com.bumptech.glide.GlideReset;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.RequestCode;
import com.selravik.cute.photo.collage.frame.ui.model.ListSticker;

import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Against the content server that ContentServerListener starts (stubs/content-data). */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Before
    public void freshGlide() {
        // Runs before every test, so image loading from an earlier test does not carry over.
        GlideReset.tearDown();
    }

    @Test
    public void pagesAreTheServersCategoriesAndATappedStickerIsSavedOnceStorageIsAllowed() throws Exception {
        StickerActivity a = Robolectric.buildActivity(StickerActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.pager_sticker);
        // Both category pages exist only once the pager has two children.
        waitFor(() -> pager.getChildCount() == 2);
        List<String> pages = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            GridView grid = pager.getChildAt(i).findViewById(R.id.grid_sticker);
            ListSticker category = (ListSticker) grid.getItemAtPosition(0);
            // Folder, count and column number are joined, so "Shapes33" means Shapes with 3
            // stickers in 3 columns, and "Signs23" Signs with 2 in 3.
            pages.add(category.getNameFolder() + grid.getCount() + grid.getNumColumns());
        }
        assertEquals(Arrays.asList("Shapes33", "Signs23"), pages);

        GridView signs = pager.getChildAt(1).findViewById(R.id.grid_sticker);
        // Position 1 in Signs is saved with number 2, so stickers are numbered from one.
        allowStorageThroughTheDialogs(a, () -> signs.performItemClick(null, 1, 1));
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra(BUNDLE_KEY_STICKER_PATH);
        assertEquals(String.format(SAVE_STICKER_PATH, "Signs", 2), path);
        // The purple ring: transparent in the middle, opaque on the ring.
        java.awt.image.BufferedImage png = ImageIO.read(new File(path));
        // getRGB returns ARGB, so 0 here means fully transparent.
        assertEquals(0, png.getRGB(24, 24));
        assertEquals(0xff9632c8, png.getRGB(24, 6));
    }

    @Test
    public void turnedToLandscapeItStillShowsAndPicksStickers() throws Exception {
        // Storage is granted first, so the pick saves without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StickerActivity> screen = Robolectric.buildActivity(StickerActivity.class).setup();
        waitFor(() -> ((ViewPager) screen.get().findViewById(R.id.pager_sticker)).getChildCount() == 2);
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        shadowOf(getMainLooper()).idle();
        GridView grid = ((ViewPager) screen.get().findViewById(R.id.pager_sticker)).getChildAt(0).findViewById(R.id.grid_sticker);
        assertEquals(3, grid.getCount());
        // Position 0 after the turn saves Shapes sticker 1, so the grid still belongs to the first
        // category.
        grid.performItemClick(null, 0, 0);
        waitFor(screen.get()::isFinishing);
        assertEquals(String.format(SAVE_STICKER_PATH, "Shapes", 1), shadowOf(screen.get()).getResultIntent().getStringExtra(BUNDLE_KEY_STICKER_PATH));
    }

    @Test
    public void backCancelsAndAFailedRequestCloses() throws Exception {
        StickerActivity a = Robolectric.buildActivity(StickerActivity.class).setup().get();
        a.findViewById(R.id.image_back).performClick();
        // The back arrow finishes with RESULT_CANCELED and no path.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        // A missing path under the server endpoint makes the category request fail, so the second
        // screen closes with the not-connected toast.
        NetworkConfig.init(System.getProperty("server.endpoint") + "missing/", false);
        StickerActivity b = Robolectric.buildActivity(StickerActivity.class).setup().get();
        waitFor(b::isFinishing);
        assertEquals(b.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditorAddsStickersCentredAndTheBarSetsTheLastOnesAlpha() throws Exception {
        // An empty intent is enough to open the editor and reach the sticker button.
        PhotoEditorActivity e = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent()).setup().get();
        e.findViewById(R.id.btnSticker).performClick();
        ShadowActivity.IntentForResult open = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(StickerActivity.class.getName(), open.intent.getComponent().getClassName());
        // The result is matched by the STICKER_SCREEN request code.
        assertEquals(RequestCode.STICKER_SCREEN, open.requestCode);
        SeekBar bar = e.findViewById(R.id.seekBarAlphaForSticker);
        String path = "stubs/content-data/Sticker/Shapes/image_1.png";
        RectangularShape main = (RectangularShape) e.getScene().getChildByIndex(0);
        Sprite[] stickers = new Sprite[2];
        for (int i = 0; i < 2; i++) {
            // Each result adds a sprite as the next scene child after the main rectangle, child 0,
            // so the stickers are children 1 and 2.
            shadowOf(e).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra(BUNDLE_KEY_STICKER_PATH, path));
            shadowOf(getMainLooper()).idle();
            stickers[i] = (Sprite) e.getScene().getChildByIndex(1 + i);
            // Every new sticker resets the bar to 100, and the bar is then set to 40 and 30 in
            // turn.
            assertEquals(100, bar.getProgress());
            bar.setProgress(40 - 10 * i);
        }
        // The last sticker's top-left sits 24 to the left of and 24 above the main rectangle's
        // centre.
        assertEquals(Arrays.asList(main.getX() + main.getWidth() / 2, main.getY() + main.getHeight() / 2),
                Arrays.asList(stickers[1].getX() + 24, stickers[1].getY() + 24));
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutSeekBarForSticker).getVisibility());
        // The first sticker keeps 0.4 after the bar moved to 30, so the bar only changes the
        // sticker added last.
        assertEquals(Arrays.asList(0.4f, 0.3f), Arrays.asList(stickers[0].getAlpha(), stickers[1].getAlpha()));
        // The label shows the bar's value as a percentage.
        assertEquals("30%", ((TextView) e.findViewById(R.id.txtAlphaForSticker)).getText().toString());
    }
}
