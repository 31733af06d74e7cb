/* AndEngine stand-in: textures stay in memory as Bitmaps. */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
	BitmapTextureAtlas getTexture();
	/** Not in AndEngine: the picture the region was loaded from. */
	Bitmap getBitmap();
}
