/* AndEngine stand-in: textures stay in memory as Bitmaps. */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A picture in its atlas; its size is the picture's. */
public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final Bitmap mBitmap;

	public TextureRegion(BitmapTextureAtlas pTexture, Bitmap pBitmap) {
		mTexture = pTexture;
		mBitmap = pBitmap;
	}

	public float getWidth() { return mBitmap.getWidth(); }
	public float getHeight() { return mBitmap.getHeight(); }
	public BitmapTextureAtlas getTexture() { return mTexture; }
	public Bitmap getBitmap() { return mBitmap; }
}
