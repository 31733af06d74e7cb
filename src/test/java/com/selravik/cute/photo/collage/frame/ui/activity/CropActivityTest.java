package com.selravik.cute.photo.collage.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
	private CropActivity activity;

	/** Opens the screen on a 400x300 PNG, red on its left half and blue on its right. */
	private void start() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		for (int x = 0; x < 200; x++) for (int y = 0; y < 300; y++) image.setPixel(x, y, Color.RED);
		File png = File.createTempFile("crop", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent().putExtra(CropActivity.BUNDLE_KEY_URI_CROP, Uri.fromFile(png));
		activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int id) {
		View v = activity.findViewById(id);
		touch(v, MotionEvent.ACTION_DOWN, 1, 1);
		touch(v, MotionEvent.ACTION_UP, 1, 1);
	}

	/** Applies the crop and returns the saved image. */
	private Bitmap apply() throws Exception {
		new File(AppConst.PATH_FILE_SAVE_PHOTO + "Temp/.cropTmp.png").delete();
		tap(R.id.cropApply);
		waitFor(activity::isFinishing);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return BitmapFactory.decodeFile(result.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP));
	}

	@Test
	public void ratioThenDragsGiveAMovedCropOfThatRatio() throws Exception {
		start();
		ViewGroup list = activity.findViewById(R.id.listRatio);
		waitFor(() -> list.getChildCount() > 0);
		ViewGroup ratios = (ViewGroup) list.getChildAt(0);
		assertEquals(13, ratios.getChildCount());
		View ratio169 = ratios.getChildAt(11);
		assertEquals("16 : 9", ((TextView) ratio169.findViewById(R.id.nameRatio)).getText().toString());
		touch(ratio169, MotionEvent.ACTION_DOWN, 1, 1);
		touch(ratio169, MotionEvent.ACTION_UP, 1, 1);

		// The window is now 400x225 in the middle. Its bottom right corner goes to (200, 200), and
		// the ratio holds it at 200x112.5; then a drag inside moves it onto the blue half.
		View crop = ((CropFragment) activity.getFragmentManager().findFragmentById(R.id.frameCrop)).mCropImageView;
		float w = crop.getWidth(), h = crop.getHeight(), s = Math.min(w / 400, h / 300);
		touch(crop, MotionEvent.ACTION_DOWN, (w + 400 * s) / 2, h / 2 + 112.5f * s);
		touch(crop, MotionEvent.ACTION_MOVE, w / 2, h / 2 + 50 * s);
		touch(crop, MotionEvent.ACTION_UP, w / 2, h / 2 + 50 * s);
		touch(crop, MotionEvent.ACTION_DOWN, w / 2 - 100 * s, h / 2 - 60 * s);
		touch(crop, MotionEvent.ACTION_MOVE, w / 2 + 100 * s, h / 2 - 60 * s);

		Bitmap saved = apply();
		assertEquals(200, saved.getWidth());
		assertEquals(16 / 9f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
		assertTrue(Color.blue(saved.getPixel(5, 5)) > 200);
	}

	@Test
	public void ovalCropsAnOval() throws Exception {
		start();
		tap(R.id.cropOval);
		Bitmap saved = apply();
		assertEquals(400, saved.getWidth());
		// Outside the oval the crop is transparent, which the JPEG keeps as black.
		assertTrue(Color.red(saved.getPixel(3, 3)) < 40);
		assertTrue(Color.red(saved.getPixel(100, 150)) > 200);
	}

	@Test
	public void rotateTurnsTheImageClockwise() throws Exception {
		start();
		tap(R.id.cropRotate);
		Bitmap saved = apply();
		assertEquals(300, saved.getWidth());
		assertEquals(400, saved.getHeight());
		assertTrue(Color.red(saved.getPixel(150, 50)) > 200);
		assertTrue(Color.blue(saved.getPixel(150, 350)) > 200);
	}

	@Test
	public void noExtrasClosesTheScreen() {
		assertTrue(Robolectric.buildActivity(CropActivity.class).setup().get().isFinishing());
	}

	@Test
	public void failedSaveShowsErrorAndStays() throws Exception {
		String path = AppConst.PATH_FILE_SAVE_PHOTO;
		File notAFolder = File.createTempFile("crop", "file");
		AppConst.PATH_FILE_SAVE_PHOTO = notAFolder.getPath() + "/";
		try {
			start();
			tap(R.id.cropApply);
			waitFor(() -> ShadowToast.getLatestToast() != null);
		} finally {
			AppConst.PATH_FILE_SAVE_PHOTO = path;
		}
		assertEquals(activity.getString(R.string.error_save_image), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
