/* AndEngine stand-in. */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The engine's surface: a plain view that draws nothing; its touches go to the engine. */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context pContext) { super(pContext); }
	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) { super(pContext, pAttrs); }
}
