/*
 * Drives the photo editor's tools through its views under native graphics: the filter panel and
 * its alpha bar, stickers and their alpha bar, and crop. Each test builds an editor from temporary
 * PNGs or a missing file, taps views, idles the main looper, and then checks the AndEngine scene
 * graph. Glide is torn down before each test so that a load left running by an earlier test cannot
 * stall this one.
 */
package com.selravik.cute.photo.collage.frame.ui;

import static android.os.Looper.getMainLooper;
import static com.selravik.cute.photo.collage.frame.Helpers.*;
import static com.selravik.cute.photo.collage.frame.ui.PhotoEditorActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.bumptech.glide.GlideReset;
import com.google.gson.Gson;
import com.selravik.cute.photo.collage.frame.*;
import com.selravik.cute.photo.collage.frame.ui.activity.*;
import com.selravik.cute.photo.collage.frame.ui.components.RectanglePhoto;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;

import java.io.File;

import org.andengine.entity.sprite.Sprite;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    @Before
    public void glide() {
        GlideReset.tearDown();
    }

    private static Sprite photo(PhotoEditorActivity e) {
        // Follows the first child at each level below scene child 0 down to the first cell and
        // returns its photo sprite.
        return ((RectanglePhoto) e.getScene().getChildByIndex(0).getChildByIndex(0).getChildByIndex(0)).getPhoto();
    }

    private static void click(PhotoEditorActivity e, int id) {
        // Sends a touch at (1, 1) inside the view instead of calling performClick, then idles so
        // that work posted by the touch has run.
        touch(e.findViewById(id), 1, 1);
        shadowOf(getMainLooper()).idle();
    }

    // Opens the filters, taps filter n.
    private static void filter(PhotoEditorActivity e, int n) throws Exception {
        click(e, R.id.btnFilter);
        ViewGroup list = e.findViewById(R.id.listFilter);
        // The filter list fills asynchronously, so the helper waits for its children. The
        // thumbnails sit in the list's first child, so n is 1-based: filter 2 is child 1.
        waitFor(() -> list.getChildCount() > 0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(n - 1).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertFilter(PhotoEditorActivity e, int n, float alpha) throws Exception {
        Sprite f = (Sprite) photo(e).getChildByIndex(0);
        // The overlay's bitmap must match the asset filter/filterN.jpg pixel for pixel.
        assertTrue(f.getTextureRegion().getBitmap().sameAs(BitmapFactory.decodeStream(e.getAssets().open("filter/filter" + n + ".jpg"))));
        assertEquals(alpha, f.getAlpha(), 0.001f);
        // The overlay is stretched to the photo sprite's width exactly.
        assertEquals(photo(e).getWidth(), f.getWidth(), 0);
    }

    /**
     * Picking a filter hides the top bar, shows the original behind it and adds the overlay at 20
     * %; the bar then sets 60 %. Apply keeps filter 2 at 60 %. A later pick of filter 3 is undone
     * by back, which closes the panel. Original removes the overlay and hides the bar.
     */
    @Test
    public void filterAt20PercentAlphaBarCancelToAppliedAndOriginal() throws Exception {
        var e = editor(png(30));
        filter(e, 2);
        assertEquals(View.INVISIBLE, e.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
        assertNotNull(((ImageView) e.findViewById(R.id.bgOriginFilter)).getDrawable());
        // A newly picked filter starts at 20 %.
        assertFilter(e, 2, 0.2f);
        ((SeekBar) e.findViewById(R.id.seekBarAlphaFilter)).setProgress(60);
        // The label follows the bar as "N %".
        assertEquals("60 %", ((TextView) e.findViewById(R.id.txtAlphaFilter)).getText().toString());
        click(e, R.id.filterApply);
        filter(e, 3);
        assertFilter(e, 3, 0.2f);
        // Back cancels: filter 3 goes, and the applied filter 2 returns with its 60 %.
        e.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, e.findViewById(R.id.layoutListFilter).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
        assertFilter(e, 2, 0.6f);
        click(e, R.id.btnFilter);
        click(e, R.id.filterOriginal);
        // Original leaves the photo sprite with no children, so no overlay remains.
        assertEquals(0, photo(e).getChildCount());
        assertEquals(View.INVISIBLE, e.findViewById(R.id.layoutSeekBar).getVisibility());
    }

    // Thumbnail n shows its check mark.
    private static boolean checked(PhotoEditorActivity e, int n) {
        ViewGroup row = (ViewGroup) ((ViewGroup) e.findViewById(R.id.listFilter)).getChildAt(0);
        // findViewById on the thumbnail itself finds that item's own check mark, not another
        // item's.
        return row.getChildAt(n - 1).findViewById(R.id.image_icon_check).getVisibility() == View.VISIBLE;
    }

    /**
     * Three cells: two photos and a missing file. Filter 3 is applied on the first cell, which
     * starts selected. On cell 1 a fresh pick adds one overlay. Cell 2 has no photo, so nothing is
     * checked and the preview has no bitmap. Back on cell 0, its filter 3 shows checked again.
     */
    @Test
    public void theFilterPanelStartsFromTheSelectedCellsFilterAndPhoto() throws Exception {
        var e = editor(png(30), png(50), Uri.parse("file:///missing.png"));
        filter(e, 3);
        click(e, R.id.filterApply);
        tapCell(e, 1);
        filter(e, 3);
        // The pick on cell 1 adds exactly one overlay sprite to that cell's photo.
        assertEquals(1, ((RectanglePhoto) cell(e, 1)).getPhoto().getChildCount());
        click(e, R.id.filterCancel);
        tapCell(e, 2);
        filter(e, 3);
        assertFalse(checked(e, 3));
        // The missing file leaves cell 2 without a bitmap, so the preview drawable wraps null.
        assertNull(((BitmapDrawable) ((ImageView) e.findViewById(R.id.bgOriginFilter)).getDrawable()).getBitmap());
        click(e, R.id.filterCancel);
        tapCell(e, 0);
        // Just opening the panel shows cell 0's applied filter as checked.
        click(e, R.id.btnFilter);
        assertTrue(checked(e, 3));
    }

    // Two stickers from the library, the first's bar set to 40 %, the second's to 70 %.
    private static void stickers(PhotoEditorActivity e) throws Exception {
        // The sticker library opens for a result; its intent is reused to deliver both picks.
        e.findViewById(R.id.btnSticker).performClick();
        Intent open = shadowOf(e).getNextStartedActivityForResult().intent;
        // One 200-px-wide temporary PNG and one image from the content server's stub data.
        String[] paths = {png(200).getPath(), "stubs/content-data/Sticker/Shapes/image_1.png"};
        for (int i = 0; i < 2; i++) {
            // Each arriving sticker takes the bar, which is then set to 40 for the first and 70
            // for the second.
            shadowOf(e).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_STICKER_PATH, paths[i]));
            shadowOf(getMainLooper()).idle();
            ((SeekBar) e.findViewById(R.id.seekBarAlphaForSticker)).setProgress(40 + 30 * i);
        }
    }

    // A tap on the first sticker, right of the second, gives the bar its 40 %.
    private static void tapFirstSticker(PhotoEditorActivity e) {
        // Scene child 1 is the first sticker; (190, 20) is in its own local coordinates, inside
        // the 200x40 image.
        tap(e, (Sprite) e.getScene().getChildByIndex(1), 190, 20);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutSeekBarForSticker).getVisibility());
        assertEquals(40, ((SeekBar) e.findViewById(R.id.seekBarAlphaForSticker)).getProgress());
    }

    /**
     * After stickers are added, the first back hides the sticker bar. A tap brings the bar back;
     * one back then hides it and leaves the editor open, and the next back finishes the editor.
     */
    @Test
    public void aTappedStickerTakesTheAlphaBarAndBackHidesTheBarFirst() throws Exception {
        var e = editor(png(30));
        View shown = e.findViewById(R.id.layoutSeekBarForSticker);
        stickers(e);
        e.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, shown.getVisibility());
        tapFirstSticker(e);
        e.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(e.isFinishing());
        e.onBackPressed();
        assertTrue(e.isFinishing());
    }

    /**
     * Two cells get stickers, then Love frame 3 with layout 16 adds a third cell under the first
     * sticker's tap point. The tap must still reach the sticker and leave every cell's mask as it
     * was.
     */
    @Test
    public void aStickerOverACellAFrameAddedStillTakesTheTap() throws Exception {
        var e = editor(png(30), png(30));
        stickers(e);
        e.findViewById(R.id.btnFrame).performClick();
        // Gson reads these unquoted keys; range 3..3 with positionClick 3 gives frame 3 layout 16.
        PhotoFrames love = new Gson().fromJson("{nameFolder:Love,totalFrame:3,defineFrame:[{start:3,end:3,result:16}],positionClick:3}",
                PhotoFrames.class);
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, love)
                        .putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, "stubs/content-data/Frames/Love/frame3.png"));
        shadowOf(getMainLooper()).idle();
        // Maps the tap point to scene coordinates to show that it lies inside the new third cell.
        float[] p = ((Sprite) e.getScene().getChildByIndex(1)).convertLocalToSceneCoordinates(190, 20);
        assertTrue(cell(e, 2).contains(p[0], p[1]));
        // The masks are taken before the tap and compared after it.
        boolean[] masks = {masked(e, 0), masked(e, 1), masked(e, 2)};
        tapFirstSticker(e);
        assertArrayEquals(masks, new boolean[] {masked(e, 0), masked(e, 1), masked(e, 2)});
    }

    @Test
    public void noPhotoNoAlphaBarNoCrop() throws Exception {
        // A missing file leaves the only cell without a photo: picking filter 1 shows no alpha
        // bar, and crop starts nothing.
        var e = editor(Uri.parse("file:///missing.png"));
        filter(e, 1);
        assertEquals(View.INVISIBLE, e.findViewById(R.id.layoutSeekBar).getVisibility());
        click(e, R.id.btnCrop);
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    /**
     * Clicks Crop, checks that it opened CropActivity with RequestCode.CROP, and returns that
     * intent so results can be delivered to it.
     */
    private static Intent crop(PhotoEditorActivity e) {
        click(e, R.id.btnCrop);
        var crop = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(RequestCode.CROP, crop.requestCode);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        return crop.intent;
    }

    /**
     * The crop intent carries the cell's photo URI. A cancelled result changes nothing, and an OK
     * result with a 44-px-wide file makes the photo texture 44 wide once it loads.
     */
    @Test
    public void cropGetsThePhotoAndItsResultReplacesIt() throws Exception {
        Uri photo = png(30);
        var e = editor(photo);
        Intent intent = crop(e);
        assertEquals(photo, intent.getParcelableExtra(CropActivity.BUNDLE_KEY_URI_CROP));
        // A cancel with null data comes first and must not disturb the later result.
        shadowOf(e).receiveResult(intent, Activity.RESULT_CANCELED, null);
        String cropped = png(44).getPath();
        shadowOf(e).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP, cropped));
        // The cropped file loads asynchronously, so the test waits for the new texture width.
        waitFor(() -> photo(e).getTextureRegion().getWidth() == 44);
        // The next crop starts from the cell's own copy, not the file every crop is saved to.
        Uri own = crop(e).getParcelableExtra(CropActivity.BUNDLE_KEY_URI_CROP);
        assertNotEquals(cropped, own.getPath());
        assertTrue(new File(own.getPath()).exists());
    }
}
