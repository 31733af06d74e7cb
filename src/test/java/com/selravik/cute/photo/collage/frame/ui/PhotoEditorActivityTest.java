package com.selravik.cute.photo.collage.frame.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.RequestCode;
import com.selravik.cute.photo.collage.frame.ui.activity.MenuActivity;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.components.DefinePhotoCollage;
import com.selravik.cute.photo.collage.frame.ui.components.ItemFrame;
import com.selravik.cute.photo.collage.frame.ui.components.RectangleBaseClipping;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Uri png(int width) throws Exception {
        File file = tmp.newFile();
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static IEntity cells(PhotoEditorActivity editor) {
        return editor.getScene().getChildByIndex(0).getChildByIndex(0);
    }

    /** The cell's visible sprite: its photo, or the add button while it has none. */
    private static float photoWidth(PhotoEditorActivity editor, int cell) {
        IEntity c = cells(editor).getChildByIndex(cell);
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildByIndex(i) instanceof Sprite && c.getChildByIndex(i).isVisible()) {
                return ((Sprite) c.getChildByIndex(i)).getTextureRegion().getWidth();
            }
        }
        return 0;
    }

    private static boolean masked(PhotoEditorActivity editor, int cell) {
        IEntity c = cells(editor).getChildByIndex(cell);
        return c.getChildByIndex(c.getChildCount() - 1).isVisible();
    }

    private PhotoEditorActivity editor(Uri... photos) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (Uri photo : photos) {
            paths.add(photo.getPath());
        }
        final PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, paths)
                        .putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, paths.size())).setup().get();
        waitFor(() -> editor.findViewById(R.id.layoutToolsBottom).getVisibility() == View.VISIBLE);
        return editor;
    }

    private static Intent clipIntent(ClipData clip) {
        Intent intent = new Intent();
        intent.setClipData(clip);
        return intent;
    }

    private static void touch(View view, float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
    }

    @Test
    public void threePickedPhotosOpenAnEditorWithThreeCellsHoldingThem() throws Exception {
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnCollage).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(menu).getNextStartedActivity();
        ClipData clip = ClipData.newRawUri(null, png(30));
        clip.addItem(new ClipData.Item(png(50)));
        clip.addItem(new ClipData.Item(png(20)));
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, clipIntent(clip));
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(3, open.getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 0));

        PhotoEditorActivity editor = editor(open.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO)
                .stream().map(p -> Uri.fromFile(new File(p))).toArray(Uri[]::new));
        assertEquals(3, cells(editor).getChildCount());
        assertEquals(Arrays.asList(30f, 50f, 20f), Arrays.asList(photoWidth(editor, 0), photoWidth(editor, 1), photoWidth(editor, 2)));
    }

    @Test
    public void aContentPhotoIsCopiedAndOnlyTheFirstNineOfTenAreTaken() throws Exception {
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Uri content = Uri.parse("content://media/photo/1");
        shadowOf(menu.getContentResolver()).registerInputStreamSupplier(content, () -> new ByteArrayInputStream(new byte[] {7, 8, 9}));
        ClipData clip = ClipData.newRawUri(null, content);
        for (int i = 0; i < 9; i++) {
            clip.addItem(new ClipData.Item(png(10)));
        }
        menu.findViewById(R.id.btnCollage).performClick();
        shadowOf(menu).getNextStartedActivity();
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                clipIntent(clip));
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        List<String> paths = shadowOf(menu).getNextStartedActivity().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO);
        assertEquals(9, paths.size());
        assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(new File(paths.get(0)).toPath()));
    }

    @Test
    public void aLayoutItemReLaysTheCellsToItsStyle() throws Exception {
        PhotoEditorActivity editor = editor(png(30), png(50), png(20));
        editor.findViewById(R.id.btnLayout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutListLayout).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
        final ViewGroup list = editor.findViewById(R.id.listLayout);
        waitFor(() -> list.getChildCount() > 0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        List<ItemFrame> frames = DefinePhotoCollage.getDefine((RectangleBaseClipping) editor.getScene().getChildByIndex(0), 3, 4);
        for (int i = 0; i < 3; i++) {
            RectangularShape cell = (RectangularShape) cells(editor).getChildByIndex(i);
            assertEquals(Arrays.asList(frames.get(i).getpXStart(), frames.get(i).getpYStart(), frames.get(i).getpWidth(), frames.get(i).getpHeight()),
                    Arrays.asList(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight()));
        }
    }

    @Test
    public void aColourReachesEveryCellAndBackClosesThePanelBeforeTheEditor() throws Exception {
        PhotoEditorActivity editor = editor(png(30), png(50));
        editor.findViewById(R.id.btnColor).performClick();
        shadowOf(getMainLooper()).idle();
        final ViewGroup list = editor.findViewById(R.id.listColor);
        waitFor(() -> list.getChildCount() > 0);
        touch(((ViewGroup) list.getChildAt(0)).getChildAt(17), 1, 1); // FF5722
        for (int i = 0; i < 2; i++) {
            assertEquals(0x57 / 255f, cells(editor).getChildByIndex(i).getColor().getGreen(), 0.001f);
        }
        touch(editor.findViewById(R.id.btnPickColor), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1)).setProgress(255);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1f, cells(editor).getChildByIndex(1).getColor().getRed(), 0);
        assertEquals(0f, editor.getScene().getChildByIndex(0).getColor().getGreen(), 0);

        editor.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.layoutListColor).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aTapSelectsACellAndAnEmptyCellsAddButtonPicksItsPhoto() throws Exception {
        PhotoEditorActivity editor = editor(png(30), Uri.fromFile(new File(tmp.getRoot(), "missing.png")));
        assertEquals(80f, photoWidth(editor, 1), 0);
        View surface = editor.findViewById(R.id.renderSurfaceView);
        for (int i = 0; i < 2; i++) {
            RectangularShape cell = (RectangularShape) cells(editor).getChildByIndex(i);
            float[] centre = cell.convertLocalToSceneCoordinates(cell.getWidth() / 2, cell.getHeight() / 2);
            touch(surface, centre[0] * surface.getWidth() / editor.getEngine().getCamera().getWidth(),
                    centre[1] * surface.getHeight() / editor.getEngine().getCamera().getHeight());
            assertTrue(masked(editor, i));
            assertFalse(masked(editor, 1 - i));
        }
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png(44)));
        waitFor(() -> photoWidth(editor, 1) == 44f);
    }
}
