/* AndEngine stand-in: textures stay in memory as Bitmaps. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
	/**
	 * Ignores size; no bounds check.
	 */
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
	}

	public void load() { }
	public void unload() { }
}
