/* AndEngine stand-in. */
package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

/** A game activity whose layout holds the render view. */
public abstract class SimpleLayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();
	protected abstract int getRenderSurfaceViewID();
	protected abstract void onCreateResources() throws Exception;
	protected abstract Scene onCreateScene() throws Exception;

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		// Unlike AndEngine, where this step also calls setRenderer on the found view with the
		// engine, this stub only looks the view up and attaches no renderer, since its surface
		// draws nothing.
		mRenderSurfaceView = findViewById(getRenderSurfaceViewID());
	}

	@Override
	public final void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		onCreateResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public final void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		pOnCreateSceneCallback.onCreateSceneFinished(onCreateScene());
	}

	@Override
	public final void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
}
