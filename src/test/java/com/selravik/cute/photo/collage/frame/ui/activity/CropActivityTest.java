/*
 * Robolectric tests, with native graphics, that drive CropActivity on a generated 400x300 PNG and
 * then decode the file it saves. start() writes the image, grants storage and builds the screen.
 * tap() and touch() send events and run the main looper after each one. drag() turns image pixels
 * into view points, assuming the image is fitted and centred in the crop view. apply() taps apply,
 * and saved() waits for the screen to finish, checks RESULT_OK and decodes the path given in the
 * result. Each test checks size or pixel colours, so a crop of the wrong area, ratio, shape or
 * turn shows up as a wrong colour or size.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import static com.selravik.cute.photo.collage.frame.Helpers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.components.crop.CropFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
	private CropActivity activity;
	/**
	 * Kept so a test can recreate the screen; activity must then be reassigned from it.
	 */
	private ActivityController<CropActivity> controller;

	/** Opens the screen on a 400x300 PNG, red on its left half and blue on its right. */
	private void start() throws Exception {
		// Storage is granted up front, so apply saves without asking; the permission test revokes
		// it afterwards.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		for (int x = 0; x < 200; x++) for (int y = 0; y < 300; y++) image.setPixel(x, y, Color.RED);
		File png = File.createTempFile("crop", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the red and blue read back exactly.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent().putExtra(CropActivity.BUNDLE_KEY_URI_CROP, Uri.fromFile(png));
		controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
		activity = controller.get();
		// Runs what creation posted to the main looper before any view is touched.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		// Idling after each event lets posted UI changes land before the next event.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int id) {
		View v = activity.findViewById(id);
		touch(v, MotionEvent.ACTION_DOWN, 1, 1);
		touch(v, MotionEvent.ACTION_UP, 1, 1);
	}

	/** Applies the crop and returns the saved image. */
	private Bitmap apply() throws Exception {
		// Removes any file an earlier test left at that temp path before the new crop.
		new File(AppConst.PATH_FILE_SAVE_PHOTO + "Temp/.cropTmp.png").delete();
		tap(R.id.cropApply);
		return saved();
	}

	private Bitmap saved() throws Exception {
		// Finishing is taken as the sign the save is done; only then are the result code and path
		// read.
		waitFor(activity::isFinishing);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The saved file is found through the path extra in the result.
		return BitmapFactory.decodeFile(result.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP));
	}

	/** Taps the ratio 16 : 9: the window becomes 400x225 in the middle. */
	private void ratio169() throws Exception {
		ViewGroup list = activity.findViewById(R.id.listRatio);
		waitFor(() -> list.getChildCount() > 0);
		ViewGroup ratios = (ViewGroup) list.getChildAt(0);
		// Thirteen ratio items; the label check below makes a reordered list fail here rather than
		// crop at a wrong ratio.
		assertEquals(13, ratios.getChildCount());
		View ratio169 = ratios.getChildAt(11);
		assertEquals("16 : 9", ((TextView) ratio169.findViewById(R.id.nameRatio)).getText().toString());
		touch(ratio169, MotionEvent.ACTION_DOWN, 1, 1);
		touch(ratio169, MotionEvent.ACTION_UP, 1, 1);
	}

	/** Drags on the crop view from image pixel (x0, y0) to (x1, y1). */
	private void drag(float x0, float y0, float x1, float y1) {
		View crop = ((CropFragment) activity.getFragmentManager().findFragmentById(R.id.frameCrop)).mCropImageView;
		// w and h are the view's half sizes, and s is the scale that fits 400x300 inside the view;
		// e.g. an 800x480 view gives s = min(2, 1.6) = 1.6, so pixel (400, 262.5) maps to (720,
		// 420).
		float w = crop.getWidth() / 2f, h = crop.getHeight() / 2f, s = Math.min(w / 200, h / 150);
		touch(crop, MotionEvent.ACTION_DOWN, w + (x0 - 200) * s, h + (y0 - 150) * s);
		// A single move jumps straight to the end point, then lifts there.
		touch(crop, MotionEvent.ACTION_MOVE, w + (x1 - 200) * s, h + (y1 - 150) * s);
		touch(crop, MotionEvent.ACTION_UP, w + (x1 - 200) * s, h + (y1 - 150) * s);
	}

	@Test
	public void ratioThenDragsGiveAMovedCropOfThatRatio() throws Exception {
		start();
		ratio169();
		// The bottom right corner goes to (200, 200), and the ratio holds the window at 200x112.5;
		// then a drag inside moves it onto the blue half.
		drag(400, 262.5f, 200, 200);
		// (100, 90) lies inside the window, which spans x 0–200 and y 37.5–150, so the window
		// moves 200 right onto the blue half.
		drag(100, 90, 300, 90);
		Bitmap saved = apply();
		assertEquals(200, saved.getWidth());
		assertEquals(16 / 9f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
		// A pixel near the saved image's top-left is blue, so the moved window was the one
		// cropped.
		assertTrue(Color.blue(saved.getPixel(5, 5)) > 200);
	}

	@Test
	public void rectAfterOvalAndCustomAfterARatioGiveAFreeRectangle() throws Exception {
		start();
		// Oval and then rect must leave a rectangle, which the red corner pixel below confirms.
		tap(R.id.cropOval);
		tap(R.id.cropRec);
		ratio169();
		drag(400, 262.5f, 200, 200);
		// Custom keeps that 200x112.5 window at (0, 37.5) and frees its corner.
		tap(R.id.btnCustomCrop);
		// Moves the bottom edge from 150 to 200, so the height becomes 200 − 37.5 = 162.5 while
		// the width stays 200.
		drag(200, 150, 200, 200);
		// Held to the ratio it would be 200x112.5; an oval crop's corner would be transparent.
		Bitmap saved = apply();
		// The 162.5 height is saved as 162 pixels.
		assertEquals(Arrays.asList(200, 162), Arrays.asList(saved.getWidth(), saved.getHeight()));
		assertTrue(Color.red(saved.getPixel(1, 1)) > 200);
	}

	@Test
	public void ovalCropsAnOval() throws Exception {
		start();
		tap(R.id.cropOval);
		Bitmap saved = apply();
		// No window change, so the full 400-pixel width is cropped.
		assertEquals(400, saved.getWidth());
		// Outside the oval the crop is transparent, and the saved PNG keeps it so.
		assertEquals(0, Color.alpha(saved.getPixel(3, 3)));
		// The centre of the red half lies inside the oval and stays red.
		assertTrue(Color.red(saved.getPixel(100, 150)) > 200);
	}

	@Test
	public void rotateTurnsTheImageClockwise() throws Exception {
		start();
		tap(R.id.cropRotate);
		Bitmap saved = apply();
		// A quarter turn swaps the sides: 400x300 becomes 300x400.
		assertEquals(300, saved.getWidth());
		assertEquals(400, saved.getHeight());
		// Red is at the top and blue at the bottom, so the old left half went to the top, which is
		// a clockwise turn.
		assertTrue(Color.red(saved.getPixel(150, 50)) > 200);
		assertTrue(Color.blue(saved.getPixel(150, 350)) > 200);
	}

	@Test
	public void aRecreatedScreenStillCropsItsImage() throws Exception {
		start();
		// The recreated screen must still hold its image Uri, since apply still yields the
		// 400-wide image.
		activity = controller.recreate().get();
		assertEquals(400, apply().getWidth());
	}

	@Test
	public void noExtrasClosesTheScreen() {
		// Without the Uri extra, the screen finishes during setup.
		assertTrue(Robolectric.buildActivity(CropActivity.class).setup().get().isFinishing());
	}

	@Test
	public void withoutStorageApplyAsksForItADenialShowsTheSettingsDialogAndAGrantSaves() throws Exception {
		start();
		String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
		tap(R.id.cropApply);
		waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
		// Apply must request storage with request code 101 and that one permission.
		assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] {storage}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Robolectric's shouldShowRequestPermissionRationale is false, as after "don't ask again".
		activity.onRequestPermissionsResult(101, new String[] {storage}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(activity.getString(R.string.message_permission_settings),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the settings dialog, the screen stays open and can still save.
		assertFalse(activity.isFinishing());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
		// A granted result continues the save that was waiting, with no second tap.
		activity.onRequestPermissionsResult(101, new String[] {storage}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(400, saved().getWidth());
	}

	@Test
	public void failedSaveShowsErrorAndStays() throws Exception {
		String path = AppConst.PATH_FILE_SAVE_PHOTO;
		File notAFolder = File.createTempFile("crop", "file");
		// Makes the save folder a path under a regular file, so the save cannot write there.
		AppConst.PATH_FILE_SAVE_PHOTO = notAFolder.getPath() + "/";
		try {
			start();
			tap(R.id.cropApply);
			waitFor(() -> ShadowToast.getLatestToast() != null);
		} finally {
			// The save path is static, so it is restored even if waiting fails, or later tests
			// would save into the broken path.
			AppConst.PATH_FILE_SAVE_PHOTO = path;
		}
		assertEquals(activity.getString(R.string.error_save_image), ShadowToast.getTextOfLatestToast());
		// A failed save shows the error toast and leaves the screen open, with no result.
		assertFalse(activity.isFinishing());
	}
}
