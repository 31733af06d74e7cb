/*
 * Live wallpaper service that shows a stored photo as a sideways-scrolling background with moving
 * sprite effects drawn above it. onCreateEngineOptions sizes the camera to the raw display;
 * onCreateResources creates the Background helper; onCreateScene stacks two transparent
 * full-screen rectangles, loads the saved photo into the lower one and attaches SaoBang and
 * StarEffects to the upper one. onResume reloads the background only when the stored path has
 * changed, and offset changes and touches are passed on to Background and StarEffects.
 */
package com.selravik.cute.photo.collage.frame.ui.livewallpaper;

import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener{
	/**
	 * Preference key holding the background photo's file path; an empty string is treated as no
	 * photo chosen.
	 */
	public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND ="KEY_SAVE_PATH_PHOTO_BACKGROUND"; 
	/**
	 * Holds the last service instance to run onCreateResources; null before that.
	 */
	public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;
	public Background mBackground;
	Rectangle mRectangleBg,mRectangleTop;
	StarEffects mStarEffects;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Display size in pixels is written into ConfigLibsWallpaper, which Background and SaoBang
		// read for their sizes and scroll range.
		WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();
		ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = mDisplay.getHeight();
		ConfigLibsWallpaper.CAMERA_WIDTH_REAL = mDisplay.getWidth();
		Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = "+ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = "+ConfigLibsWallpaper.CAMERA_WIDTH_REAL);
		
		this.mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL,ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		this.mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), this.mCamera);
		this.mEngineOptions.getRenderOptions().setDithering(true);
		this.mEngineOptions.getRenderOptions().setMultiSampling(true);
		return this.mEngineOptions;
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)throws Exception {
		super.onCreateScene(pOnCreateSceneCallback);
		// Must run before the getString lookup below.
		SharePrefUtils.init(this);
		mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, getVertexBufferObjectManager());
		mRectangleBg.setColor(Color.TRANSPARENT);
		mScene.attachChild(mRectangleBg);
		
		// Background
		if (mBackground!=null) {
			// mBackground exists here because onCreateResources precedes onCreateScene; the path
			// is kept in myFilePath so onResume can skip reloading the same file.
			myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND,"");
			if (myFilePath.length()!=0) {
				mBackground.reloadBackground(mRectangleBg, myFilePath);
			}
		}
		
		// Attached after the background layer, so sprites added to it draw above the photo.
		mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(), mRectangleBg.getHeight(), getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.TRANSPARENT);
		mScene.attachChild(mRectangleTop);
		
		// No reference is kept; its constructor registers a repeating timer on the scene.
		new SaoBang(this, mRectangleTop);
		
		mStarEffects = new StarEffects(this, mRectangleTop);
	}
	
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		super.onCreateResources(pOnCreateResourcesCallback);
		// Set before the scene exists.
		mMainLiveWallpaperServiceStatic=this;
		// Background
		mBackground = new Background(this);
		// Tells AndEngine resource creation is done, after which scene creation follows.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		if (mBackground!=null) {
			// Only the horizontal offset is used; vertical offsets are ignored.
			mBackground.onOffsetsChanged(pXOffset);
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Reports every scene touch as handled without acting on it; effects are driven from
		// onTouchEvent instead.
		return true;
	}
	
	@Override
	protected void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Raw screen coordinates go to StarEffects; any exception is caught and ignored so it does
		// not leave the touch callback.
		try {
			if (mStarEffects!=null) {
				mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Path of the image currently shown, empty until one loads.
	 */
	String myFilePath = "";
	@Override
	protected synchronized void onResume() {
		super.onResume();
		// Skipped until both the helper and the background layer have been built.
		if (mBackground!=null && mRectangleBg!=null) {
			String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND,"");
			// Reloads only when the stored path differs and is non-empty, so clearing the
			// preference leaves the current image in place.
			if (!myFilePath.equals(filePath)) {
				if (filePath.length()>0) {
					mBackground.reloadBackground(mRectangleBg, filePath);
					myFilePath = filePath;
				}
			}
		}
	}
}
