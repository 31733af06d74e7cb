/*
 * Robolectric tests that drive the collage editor, and the menu that opens it, through real views
 * and the AndEngine scene. The static helpers walk a fixed scene shape. Scene child 0 is the main
 * rectangle, its child 0 holds the cells, and each cell holds sprites with a mask as its last
 * child. A tap is turned from a cell's local point into scene coordinates, then scaled from camera
 * units to render-surface pixels and sent as a down/up pair. editor() passes the photo paths with
 * a grid style equal to their count, then waits for the bottom tools before any test reads cells.
 */
package com.selravik.cute.photo.collage.frame.ui;

import static android.os.Looper.getMainLooper;
import static com.selravik.cute.photo.collage.frame.AppConst.*;
import static com.selravik.cute.photo.collage.frame.Helpers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.*;
import android.widget.SeekBar;

import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.*;
import com.selravik.cute.photo.collage.frame.ui.components.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {

    /**
     * Walks scene child 0, then its child 0, then child i, so it only works once the editor has
     * built its cells, which is what editor() waits for.
     */
    static RectangularShape cell(PhotoEditorActivity e, int i) {
        return (RectangularShape) e.getScene().getChildByIndex(0).getChildByIndex(0).getChildByIndex(i);
    }

    // Its photo's width, or the add button's (80).
    static float photoWidth(PhotoEditorActivity e, int i) {
        // The loop has no bound and stops only at a visible Sprite, so it relies on every cell
        // showing one: its photo, or the add button when the photo could not be loaded.
        for (int k = 0; ; k++) {
            IEntity child = cell(e, i).getChildByIndex(k);
            if (child instanceof Sprite && child.isVisible()) {
                return ((Sprite) child).getTextureRegion().getWidth();
            }
        }
    }

    // Its mask, the last child, shows.
    static boolean masked(PhotoEditorActivity e, int i) {
        // Takes child count minus one, so it reads the mask however many sprites come before it.
        return cell(e, i).getChildByIndex(cell(e, i).getChildCount() - 1).isVisible();
    }

    private static PhotoEditorActivity editor(Intent intent) throws Exception {
        PhotoEditorActivity e = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // Returns only once the bottom tool bar shows, so the callers' scene reads do not race the
        // editor's setup.
        waitFor(() -> e.findViewById(R.id.layoutToolsBottom).getVisibility() == View.VISIBLE);
        return e;
    }

    static PhotoEditorActivity editor(Uri... photos) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (Uri photo : photos) {
            paths.add(photo.getPath());
        }
        return editor(new Intent().putExtra(BUNDLE_KEY_LIST_PHOTO, paths).putExtra(BUNDLE_KEY_GRID_STYLE, paths.size()));
    }

    static void tapCell(PhotoEditorActivity e, int i) {
        // Aims at the cell's centre in its own local coordinates.
        tap(e, cell(e, i), cell(e, i).getWidth() / 2, cell(e, i).getHeight() / 2);
    }

    // At x, y of the shape.
    static void tap(PhotoEditorActivity e, RectangularShape c, float x, float y) {
        View surface = e.findViewById(R.id.renderSurfaceView);
        // Scene coordinates are in camera units; scaling by surface size over camera size gives
        // view pixels, e.g. scene x 100 with a camera 720 wide on a surface 360 wide touches pixel
        // 50.
        float[] p = c.convertLocalToSceneCoordinates(x, y);
        touch(surface, p[0] * surface.getWidth() / e.getEngine().getCamera().getWidth(),
                p[1] * surface.getHeight() / e.getEngine().getCamera().getHeight());
    }

    static void touch(View view, float x, float y) {
        // Down and up at the same point and time 0, with no move in between, so the view sees a
        // plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void onceStorageIsAllowedThreePickedPhotosGiveThreeCellsHoldingThem() throws Exception {
        Uri content = Uri.parse("content://media/photo/1");
        byte[] bytes = Files.readAllBytes(Paths.get(png(50).getPath()));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(content, () -> new ByteArrayInputStream(bytes));
        // The clip order is 30, 50, 20 wide, which is the order the widths are checked in at the
        // end.
        ClipData clip = ClipData.newRawUri(null, png(30));
        clip.addItem(new ClipData.Item(content));
        clip.addItem(new ClipData.Item(png(20)));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        allowStorageThroughTheDialogs(menu, () -> menu.findViewById(R.id.btnCollage).performClick());
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        // The collage button must ask the picker for several items at once.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The for-result launch is also recorded as a plain started activity; taking it off here
        // lets the peek below wait for the editor's launch alone.
        shadowOf(menu).getNextStartedActivity();
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, result);
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent open = shadowOf(menu).getNextStartedActivity();
        // Three picked items give grid style 3.
        assertEquals(3, open.getIntExtra(BUNDLE_KEY_GRID_STYLE, 0));
        PhotoEditorActivity e = editor(open);
        // The cells' container has exactly three children, so no spare cell was added.
        assertEquals(3, cell(e, 0).getParent().getChildCount());
        // Each cell shows the photo picked at its index.
        assertEquals(Arrays.asList(30f, 50f, 20f), Arrays.asList(photoWidth(e, 0), photoWidth(e, 1), photoWidth(e, 2)));
    }

    @Test
    public void aLayoutItemReLaysTheCellsToItsStyle() throws Exception {
        PhotoEditorActivity e = editor(png(30), png(50), png(20));
        e.findViewById(R.id.btnLayout).performClick();
        ViewGroup list = e.findViewById(R.id.listLayout);
        waitFor(() -> list.getChildCount() > 0);
        // While the layout list is open, the top bar is hidden.
        assertEquals(View.INVISIBLE, e.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
        ((ViewGroup) list.getChildAt(0)).getChildAt(4).performClick();
        // Runs the relayout the click posted before the cells are read.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            // The expected frames come from the same main rectangle the editor uses, so the
            // positions and sizes must match exactly.
            ItemFrame f = DefinePhotoCollage.getDefine((RectangleBaseClipping) e.getScene().getChildByIndex(0), 3, 4).get(i);
            RectangularShape c = cell(e, i);
            assertEquals(Arrays.asList(f.getpXStart(), f.getpYStart(), f.getpWidth(), f.getpHeight()),
                    Arrays.asList(c.getX(), c.getY(), c.getWidth(), c.getHeight()));
        }
    }

    // Every cell and the main rectangle have that colour.
    private static void assertColour(PhotoEditorActivity e, int rgb) {
        // Checks cells 0 and 1 and the main rectangle; only two-photo editors call this.
        for (IEntity x : new IEntity[] {cell(e, 0), cell(e, 1), e.getScene().getChildByIndex(0)}) {
            // Splits a 24-bit rgb into bytes and compares them with the float colour times 255,
            // rounded; e.g. 0xFF5722 gives 255, 87, 34.
            assertEquals(Arrays.asList(rgb >> 16, rgb >> 8 & 255, rgb & 255), Arrays.asList(Math.round(x.getColor().getRed() * 255),
                    Math.round(x.getColor().getGreen() * 255), Math.round(x.getColor().getBlue() * 255)));
        }
    }

    @Test
    public void aListedOrPickedColourReachesEveryCellAndBackClosesThePanelFirst() throws Exception {
        PhotoEditorActivity e = editor(png(30), png(50));
        e.findViewById(R.id.btnColor).performClick();
        ViewGroup list = e.findViewById(R.id.listColor);
        waitFor(() -> list.getChildCount() > 0);
        // Child 17 of the colour row is expected to apply 0xFF5722.
        touch(((ViewGroup) list.getChildAt(0)).getChildAt(17), 1, 1);
        assertColour(e, 0xFF5722);
        // The picker's content: a preview, then the red, green and blue bars.
        touch(e.findViewById(R.id.btnPickColor), 1, 1);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup bars = (ViewGroup) shadowOf(picker).getView();
        // The bars get 0x10, 0x70 and 0xD0, which the check below expects as 0x1070D0.
        for (int i = 0; i < 3; i++) {
            ((SeekBar) bars.getChildAt(1 + i)).setProgress(0x10 + 0x60 * i);
        }
        // The colour only applies once the positive button is pressed and the main looper has run.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertColour(e, 0x1070D0);
        // The first back press only closes the colour panel and brings the top bar back; the
        // second one finishes.
        e.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, e.findViewById(R.id.layoutListColor).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
        assertFalse(e.isFinishing());
        e.onBackPressed();
        assertTrue(e.isFinishing());
    }

    @Test
    public void aTapSelectsACellAndAnEmptyCellsAddButtonPicksAPhoto() throws Exception {
        // The second path does not exist, so its cell shows the add button instead of a photo.
        PhotoEditorActivity e = editor(png(30), Uri.parse("file:///missing.png"));
        assertEquals(80f, photoWidth(e, 1), 0);
        // Tapping each cell in turn masks only that cell, so selecting one clears the other.
        for (int i = 0; i < 2; i++) {
            tapCell(e, i);
            assertTrue(masked(e, i));
            assertFalse(masked(e, 1 - i));
        }
        // The last tap was on the empty cell, and its add button starts a GET_CONTENT pick.
        Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png(44)));
        // Cell 1 then shows the returned 44-wide photo in place of the add button.
        waitFor(() -> photoWidth(e, 1) == 44f);
    }

    @Test
    public void everyLayoutHasItsCellsInsideApartAndDiffers() {
        // A standalone 120x140 rectangle, so the layout geometry is tested without an activity.
        RectangleBaseClipping main = new RectangleBaseClipping(0, 0, 120, 140, new VertexBufferObjectManager());
        for (int grid = 1; grid <= 9; grid++) {
            HashSet<String> styles = new HashSet<String>();
            // Grid 1 has one style; every other grid has 12, all checked.
            for (int style = 0; style < (grid == 1 ? 1 : 12); style++) {
                List<ItemFrame> cells = DefinePhotoCollage.getDefine(main, grid, style);
                assertEquals(grid, cells.size());
                // One flag per pixel of the 120x140 rectangle; an index past the array throws and
                // fails the test.
                boolean[][] taken = new boolean[120][140];
                for (ItemFrame a : cells) {
                    assertTrue(a.getpWidth() > 0 && a.getpHeight() > 0);
                    // A point outside the rectangle throws; one taken twice is an overlap.
                    for (int x = (int) a.getpXStart(); x < a.getpXStart() + a.getpWidth(); x++) {
                        for (int y = (int) a.getpYStart(); y < a.getpYStart() + a.getpHeight(); y++) {
                            assertFalse(taken[x][y]);
                            taken[x][y] = true;
                        }
                    }
                }
                // The pixel map's text must be new for this grid, so two styles that cover the
                // same pixels fail.
                assertTrue(styles.add(Arrays.deepToString(taken)));
            }
        }
    }
}
