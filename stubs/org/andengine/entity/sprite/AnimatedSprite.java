/* AndEngine stand-in. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite over a tiled region; nothing draws, so the tiles are not animated. */
public class AnimatedSprite extends Sprite {
	/**
	 * Accepts any ITextureRegion; AndEngine requires an ITiledTextureRegion.
	 */
	public AnimatedSprite(float pX, float pY, ITextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
}
