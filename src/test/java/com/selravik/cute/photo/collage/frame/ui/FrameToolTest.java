/*
 * Exercises the editor's frame tool: the frame picker activity, the frame strip, and how a frame's
 * layout id re-lays the collage cells. Every test starts from two cells showing the Love icon, so
 * the cells start in style 2. A picked frame becomes the second child of the collage root and
 * covers it fully. The cells are checked against DefinePhotoCollage's definition for the expected
 * style.
 */
package com.selravik.cute.photo.collage.frame.ui;

import static android.os.Looper.getMainLooper;
import static com.selravik.cute.photo.collage.frame.AppConst.*;
import static com.selravik.cute.photo.collage.frame.Helpers.*;
import static com.selravik.cute.photo.collage.frame.ui.PhotoEditorActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.bumptech.glide.GlideReset;
import com.google.gson.Gson;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.RequestCode;
import com.selravik.cute.photo.collage.frame.ui.activity.*;
import com.selravik.cute.photo.collage.frame.ui.components.*;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;

import java.io.File;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Content server: Love's frames 1-2 take style 2, frame 3 style 16. */
@RunWith(RobolectricTestRunner.class)
public class FrameToolTest {

    /**
     * A fresh editor for each test, built in setUp.
     */
    private PhotoEditorActivity e;

    @Before
    public void setUp() throws Exception {
        GlideReset.tearDown();
        // Both cells load the same icon file from the stub content.
        Uri photo = Uri.fromFile(new File("stubs/content-data/Frames/IconAndCover/Love.png"));
        e = editor(photo, photo);
    }

    private IntentForResult frameClick() {
        e.findViewById(R.id.btnFrame).performClick();
        IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(PhotoFrameActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(RequestCode.PHOTO_FRAMES_SCREEN, pick.requestCode);
        return pick;
    }

    // Love's frame 3, picked in the picker.
    private void pickFrame() throws Exception {
        IntentForResult pick = frameClick();
        // Storage is granted before the picker starts, so it does not stop at the permission
        // dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The picker runs as a real activity on the editor's intent; its result is then fed back
        // by hand.
        PhotoFrameActivity p = Robolectric.buildActivity(PhotoFrameActivity.class, pick.intent).setup().get();
        // The category list exists only after the picker's content has loaded.
        waitFor(() -> p.findViewById(R.id.list_frame_category) != null);
        ((ListView) p.findViewById(R.id.list_frame_category)).performItemClick(null, 1, 1);
        // After idling, the grid is clicked at position 2, the third frame.
        shadowOf(getMainLooper()).idle();
        ((GridView) p.findViewById(R.id.grid_photo_Frames)).performItemClick(null, 2, 2);
        // The picker finishes itself once a frame is chosen.
        waitFor(p::isFinishing);
        // Hands the picker's own result code and intent to the editor, as the framework would.
        shadowOf(e).receiveResult(pick.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    private RectangleBaseClipping main() {
        return (RectangleBaseClipping) e.getScene().getChildByIndex(0);
    }

    // The frame over the collage, above the cells: its green / 16 (as Glide may give RGB 565).
    private int frame() {
        // The root has exactly two children once a frame is set, and one without a frame.
        assertEquals(2, main().getChildCount());
        Sprite frame = (Sprite) main().getChildByIndex(1);
        assertEquals(Arrays.asList(0f, 0f, main().getWidth(), main().getHeight()),
                Arrays.asList(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight()));
        // Shifting right by 12 and masking with 15 keeps the top four bits of green: green 0x7F
        // gives 7.
        return ((TextureRegion) frame.getTextureRegion()).getBitmap().getPixel(0, 0) >> 12 & 15;
    }

    private void assertCells(int style) {
        // DefinePhotoCollage gives the expected cells for the root and style. The cells' parent
        // must hold exactly that many, each at the defined x and height.
        List<ItemFrame> frames = DefinePhotoCollage.getDefine(main(), style);
        assertEquals(frames.size(), cell(e, 0).getParent().getChildCount());
        for (int i = 0; i < frames.size(); i++) {
            assertEquals(frames.get(i).getpXStart(), cell(e, i).getX(), 0);
            assertEquals(frames.get(i).getpHeight(), cell(e, i).getHeight(), 0);
        }
    }

    @Test
    public void cancelledPickChangesNothingPickedFrameLiesOverItsLayout() throws Exception {
        // A cancelled pick with null data leaves one root child and the style-2 cells, and the
        // frame strip stays hidden.
        shadowOf(e).receiveResult(frameClick().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, main().getChildCount());
        assertCells(2);
        assertEquals(View.GONE, e.findViewById(R.id.layoutListFrame).getVisibility());

        pickFrame();
        // Frame 3 gives 7 here; strip frame 1 gives 2 in a later test.
        assertEquals(7, frame());
        assertCells(16);
        RectangularShape added = cell(e, 2);
        // The added third cell's last child spans the cell's full height.
        assertEquals(added.getHeight(), ((RectangularShape) added.getChildByIndex(added.getChildCount() - 1)).getHeight(), 0);
        // Under style 16, the three cells' photos are 180, 180 and 80 wide.
        assertEquals(Arrays.asList(180f, 180f, 80f), Arrays.asList(photoWidth(e, 0), photoWidth(e, 1), photoWidth(e, 2)));
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutListFrame).getVisibility());
        assertEquals(View.INVISIBLE, e.findViewById(R.id.layoutTopPhotoEditor).getVisibility());

        // The layout tool then offers the three-cell styles: its fifth is layout 20.
        layout(5);
        // The layout list holds a single row of items.
        assertEquals(1, ((ViewGroup) e.findViewById(R.id.listLayout)).getChildCount());
        assertCells(20);
    }

    /**
     * Opens the layout tool, waits for its list to fill, and taps item n (1-based) in the first
     * row.
     */
    private void layout(int n) throws Exception {
        e.findViewById(R.id.btnLayout).performClick();
        ViewGroup list = e.findViewById(R.id.listLayout);
        waitFor(() -> list.getChildCount() > 0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(n - 1).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // Taps frame n in the strip, and waits for it to replace the frame.
    private void stripFrame(int n) throws Exception {
        RecyclerView strip = e.findViewById(R.id.horizontal_recycler_view);
        // Waits until all three Love frames are laid out with a width, so the touch lands on a
        // measured view.
        waitFor(() -> strip.getChildCount() == 3 && strip.getChildAt(n - 1).getWidth() > 0);
        // The current frame sprite is kept so the test can tell when the asynchronous load
        // replaces it.
        IEntity old = main().getChildByIndex(1);
        touch(strip.getChildAt(n - 1), 1, 1);
        waitFor(() -> main().getChildByIndex(1) != old);
    }

    /**
     * After a frame and a layout change, tapping frame 3 in the strip brings back style 16, and
     * the layout item still switches to 20 afterwards.
     */
    @Test
    public void afterAFrameTheSelectedLayoutItemStillReLaysTheCells() throws Exception {
        pickFrame();
        layout(5);
        stripFrame(3);
        assertCells(16);
        layout(5);
        assertCells(20);
    }

    /**
     * The category's only range covers frames 1-2, so frame 3 is in no range. The frame still lies
     * over the root and the cells keep style 2, also after a strip tap on frame 3.
     */
    @Test
    public void aFrameNoRangeCoversLiesOverTheCellsAsTheyAre() throws Exception {
        PhotoFrames love = new Gson().fromJson("{nameFolder:Love,totalFrame:3,defineFrame:[{start:1,end:2,result:2}],positionClick:3}",
                PhotoFrames.class);
        shadowOf(e).receiveResult(frameClick().intent, Activity.RESULT_OK, new Intent().putExtra(BUNDLE_KEY_PHOTO_FRAME_SELECTED, love)
                .putExtra(BUNDLE_KEY_PHOTO_FRAME_PATH, "stubs/content-data/Frames/Love/frame3.png"));
        shadowOf(getMainLooper()).idle();
        assertEquals(7, frame());
        assertCells(2);
        stripFrame(3);
        assertCells(2);
    }

    @Test
    public void theLayoutToolTappedBeforeTheFramesStripIsBuiltOpensAndThenLists() throws Exception {
        // Keeps one UtilLib background task running until the latch is released in the finally
        // block; the layout tool is tapped while it runs.
        final CountDownLatch hold = new CountDownLatch(1);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            public void onDoBackGround(boolean isCancelled) {
                try {
                    hold.await();
                } catch (InterruptedException x) {
                }
            }

            public void onCompleted() {
            }
        });
        PhotoFrames love = new Gson().fromJson("{nameFolder:Love,totalFrame:3,defineFrame:[{start:3,end:3,result:16}],positionClick:3}",
                PhotoFrames.class);
        try {
            shadowOf(e).receiveResult(frameClick().intent, Activity.RESULT_OK, new Intent().putExtra(BUNDLE_KEY_PHOTO_FRAME_SELECTED, love)
                    .putExtra(BUNDLE_KEY_PHOTO_FRAME_PATH, "stubs/content-data/Frames/Love/frame3.png"));
            // The cells re-lay to three before the layout tool is tapped.
            waitFor(() -> cell(e, 0).getParent().getChildCount() == 3);
            e.findViewById(R.id.btnLayout).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(View.VISIBLE, e.findViewById(R.id.layoutListLayout).getVisibility());
        } finally {
            // Released in finally, so a failed check does not leave the task blocked for later
            // tests.
            hold.countDown();
        }
        // Once released, the layout list fills and item 5 gives style 20.
        layout(5);
        assertCells(20);
    }

    /**
     * With frame 3 on and the third cell selected, strip frame 1 brings back style 2, which has no
     * third cell.
     */
    @Test
    public void frameTappedInStripReplacesItAndReLaysCells() throws Exception {
        pickFrame();
        tapCell(e, 2);
        stripFrame(1);
        assertEquals(2, frame());
        assertCells(2);
        // The selected third cell is gone: the Photo tool now loads into the first.
        e.findViewById(R.id.btnPhoto).performClick();
        // The gallery result carries the picked image as the intent's data.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(png(44)));
        // Loading is asynchronous; a 44-px width shows that the first cell received the image.
        waitFor(() -> ((RectanglePhoto) cell(e, 0)).getPhotoBitmap().getWidth() == 44);

        // Back closes the frame strip and shows the top bar again.
        e.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, e.findViewById(R.id.layoutListFrame).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
    }
}
