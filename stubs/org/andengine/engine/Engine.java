/* AndEngine stand-in: the update loop runs on the main thread and nothing is drawn. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * While started, ticks the scene about every 16 ms with the seconds since the last tick. Touches
 * on the surface reach the scene in camera coordinates.
 */
public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Runnable mTick = this::onTick;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;
	private float mSurfaceWidth, mSurfaceHeight;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		setSurfaceSize(mCamera.getWidth(), mCamera.getHeight());
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public Camera getCamera() { return mCamera; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public void setSurfaceSize(float pWidth, float pHeight) { mSurfaceWidth = pWidth; mSurfaceHeight = pHeight; }

	/** Runs pRunnable at the start of the next tick. */
	public void runOnUpdateThread(Runnable pRunnable) { mUpdateThreadRunnables.add(pRunnable); }

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, 16);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	private void onTick() {
		long now = SystemClock.uptimeMillis();
		onUpdate((now - mLastTickMillis) / 1000f);
		mLastTickMillis = now;
		if (mRunning) {
			mHandler.postDelayed(mTick, 16);
		}
	}

	public void onUpdate(float pSecondsElapsed) {
		Runnable[] runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
		mUpdateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouchEvent(MotionEvent pEvent) {
		float x = mCamera.getXMin() + pEvent.getX() * mCamera.getWidth() / mSurfaceWidth;
		float y = mCamera.getYMin() + pEvent.getY() * mCamera.getHeight() / mSurfaceHeight;
		return mScene != null && mScene.onSceneTouchEvent(TouchEvent.obtain(x, y, pEvent.getActionMasked()));
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pEvent) {
		setSurfaceSize(pView.getWidth(), pView.getHeight());
		return onTouchEvent(pEvent);
	}
}
