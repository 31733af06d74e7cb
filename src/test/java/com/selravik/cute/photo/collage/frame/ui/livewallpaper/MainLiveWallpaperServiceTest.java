/*
 * Robolectric tests of the live wallpaper service and the menu flow that feeds it a background
 * photo. Each test starts the service and its engine in the order create, onCreate,
 * onVisibilityChanged(true). It then steps the paused main looper's clock with idle so that timed
 * scene work runs, and reads the service's background and top layers. The photo path travels
 * through SharePrefUtils under KEY_SAVE_PATH_PHOTO_BACKGROUND. Either start(path) writes it
 * directly, or the menu's wallpaper button flow saves it. Expected sizes are given in the camera
 * units of ConfigLibsWallpaper.
 */
package com.selravik.cute.photo.collage.frame.ui.livewallpaper;

import static com.selravik.cute.photo.collage.frame.Helpers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.MenuActivity;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainLiveWallpaperServiceTest {
	/**
	 * Set by start(); every test drives offsets, touches and visibility through this engine.
	 */
	private MainLiveWallpaperService service;
	private WallpaperService.Engine engine;

	/**
	 * init runs before putString so the preferences are bound to the test application, and the
	 * path is stored before the service exists so the new engine sees it.
	 */
	private void start(String path) {
		SharePrefUtils.init(RuntimeEnvironment.getApplication());
		SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, path);
		start();
	}

	/**
	 * In the base service, onVisibilityChanged(true) calls onResume, which starts the game engine;
	 * the timed checks in these tests come after this call.
	 */
	private void start() {
		service = Robolectric.buildService(MainLiveWallpaperService.class).create().get();
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
	}

	/**
	 * Moves the main looper's clock forward by millis and runs whatever falls due in that window;
	 * every timing assertion here is made by stepping this clock.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Writes a blank width x height ARGB PNG to the cache directory and returns its path; the name
	 * carries only the width, so two calls with the same width overwrite one file.
	 */
	private static String png(int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void thePhotoPickedOnTheMenusWallpaperIsTheBackground() throws Exception {
		// Grants the app's listed permissions up front so the button flow under test starts
		// without a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConst.LIST_PERMISSION_REQUEST.toArray(new String[0]));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.btnWallpaper).performClick();
		// startActivityForResult is recorded in both Robolectric queues, so the next line drains
		// the picker from the plain queue and the later assertNull sees only starts caused by the
		// result.
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		shadowOf(menu).getNextStartedActivity();
		shadowOf(menu).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// Gives any work posted by the cancelled result time to run before checking that nothing
		// was started and no path was saved (the "" default means unset).
		idle(100);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("", SharePrefUtils.getString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, ""));

		// The fake content URI streams the 200x100 PNG, so the menu reads it through its
		// ContentResolver as it would a gallery photo.
		Uri content = Uri.parse("content://media/photo/7");
		byte[] bytes = Files.readAllBytes(Paths.get(png(200, 100)));
		shadowOf(menu.getContentResolver()).registerInputStreamSupplier(content, () -> new ByteArrayInputStream(bytes));
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(content));
		// The result is handled asynchronously, so this waits until an activity start appears.
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		Intent preview = shadowOf(menu).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(menu, MainLiveWallpaperService.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		String path = SharePrefUtils.getString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
		// The saved file holds exactly the picked bytes, so the photo was copied to a local file
		// rather than kept as the URI.
		assertArrayEquals(bytes, Files.readAllBytes(Paths.get(path)));
		// A fresh service with no path argument must read the path the menu saved.
		start();
		float h = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		// The 2:1 photo is scaled to the camera height, keeping its ratio: h tall and 2h wide.
		assertEquals(Arrays.asList(2 * h, h), Arrays.asList(service.mBackground.mSpriteBG.getWidth(), service.mBackground.mSpriteBG.getHeight()));
	}

	@Test
	public void backgroundPansAndReloadsOnResume() throws Exception {
		start(png(200, 100));
		float w = ConfigLibsWallpaper.CAMERA_WIDTH_REAL, h = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		Sprite bg = service.mBackground.mSpriteBG;
		// xOffset 0.5 is the middle home screen, so the 2h-wide sprite is centred at x = (w - 2h)
		// / 2; for example, w = 480 and h = 800 give -560.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals((w - 2 * h) / 2, bg.getX(), 0.01);

		// A narrow photo chosen meanwhile replaces it on resume, fitted to the width + 100.
		SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, png(100, 200));
		// Hiding and showing again runs onPause and then onResume, which is where the new path is
		// read.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		idle(20);
		// One child only: the old sprite was replaced, not stacked under the new one.
		assertEquals(1, service.mRectangleBg.getChildCount());
		// The 100x200 portrait photo gets width w + 100 and twice that height; for example, w =
		// 480 gives 580 by 1160.
		assertEquals(w + 100, service.mBackground.mSpriteBG.getWidth(), 0.01);
		assertEquals(2 * (w + 100), service.mBackground.mSpriteBG.getHeight(), 0.01);
	}

	@Test
	public void shootingStarEveryFiveSecondsIsRemovedWhenItLands() {
		start("");
		// Nothing has appeared at 4.9 s, and one star has by 5.1 s.
		idle(4900);
		assertEquals(0, service.mRectangleTop.getChildCount());
		idle(200);
		assertEquals(1, service.mRectangleTop.getChildCount());
		Sprite star = (Sprite) service.mRectangleTop.getChildByIndex(0);
		float y = star.getY();
		idle(500);
		// After another half second its y has grown, so it is moving.
		assertTrue(star.getY() > y);
		idle(2600);
		// By 8.2 s, about 3 s after it appeared, it has left the top layer.
		assertEquals(0, service.mRectangleTop.getChildCount());
	}

	@Test
	public void touchAddsStarsThatGoAway() {
		start("");
		// A single ACTION_DOWN at (100, 200) adds all STARS_PER_TOUCH stars at once.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		assertEquals(StarEffects.STARS_PER_TOUCH, service.mRectangleTop.getChildCount());
		// Every one of them is gone within 1.1 s, well before the first shooting star is due at 5
		// s, so the count can reach 0.
		idle(1100);
		assertEquals(0, service.mRectangleTop.getChildCount());
	}
}
