/* Stand-in for the dg.baselivewallpaperandengine library: a live wallpaper on the AndEngine stand-in. */
package dg.baselivewallpaperandengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Its wallpaper engine creates the game engine from onCreateEngineOptions, then runs
 * onCreateResources, onCreateScene and onPopulateScene; the scene ticks while the wallpaper is
 * visible (onResume / onPause). Offsets and touches are handed to the service.
 */
public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected Camera mCamera;
	protected EngineOptions mEngineOptions;
	protected Scene mScene;
	protected org.andengine.engine.Engine mEngine;

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	public Scene getmScene() { return mScene; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		mScene = new Scene();
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	protected synchronized void onResume() {
		mEngine.start();
	}

	protected synchronized void onPause() {
		mEngine.stop();
	}

	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
	}

	/** Touches reach the scene first. */
	protected void onTouchEvent(MotionEvent pEvent) {
		mEngine.onTouchEvent(pEvent);
	}

	/** Detaches pEntity at the next tick. */
	public void removeEntity(final IEntity pEntity) {
		mEngine.runOnUpdateThread(() -> pEntity.detachSelf());
	}

	/**
	 * The image file at pPath, decoded at a power-of-two reduction that stays at least pMaxWidth x
	 * pMaxHeight (no limit for 0), in its own atlas added to pList; null if it can't be read.
	 */
	public ITextureRegion loadTextureRegion(String pPath, int pMaxWidth, int pMaxHeight, List<BitmapTextureAtlas> pList) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pPath, options);
		int sampleSize = 1;
		while (pMaxWidth > 0 && pMaxHeight > 0 && options.outWidth / (sampleSize * 2) >= pMaxWidth && options.outHeight / (sampleSize * 2) >= pMaxHeight) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		final Bitmap bitmap = BitmapFactory.decodeFile(pPath, options);
		if (bitmap == null) {
			return null;
		}
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), bitmap.getWidth(), bitmap.getHeight());
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, pBitmapConfig -> bitmap, 0, 0);
		atlas.load();
		pList.add(atlas);
		return region;
	}

	private class LiveWallpaperEngine extends Engine {
		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
			mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
			try {
				onCreateResources(() -> {
				});
				onCreateScene(pScene -> mEngine.setScene(pScene));
				onPopulateScene(mEngine.getScene(), () -> {
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			mEngine.setSurfaceSize(pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			if (pVisible) {
				onResume();
			} else {
				onPause();
			}
		}

		@Override
		public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
			MainBaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent pEvent) {
			MainBaseLiveWallpaperService.this.onTouchEvent(pEvent);
		}

		@Override
		public void onDestroy() {
			mEngine.stop();
			super.onDestroy();
		}
	}
}
