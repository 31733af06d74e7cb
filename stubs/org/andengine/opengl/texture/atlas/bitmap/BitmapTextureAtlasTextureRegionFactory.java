/* AndEngine stand-in: textures are the decoded Bitmaps. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/**
	 * Opens pAssetPath as given; AndEngine prepends its asset base path.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, int pTextureX, int pTextureY) {
		return createFromSource(pBitmapTextureAtlas, pBitmapConfig -> {
			try (InputStream in = pContext.getAssets().open(pAssetPath)) {
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new IllegalArgumentException("Failed loading asset " + pAssetPath, e);
			}
		}, pTextureX, pTextureY);
	}

	public static TextureRegion createFromSource(BitmapTextureAtlas pBitmapTextureAtlas, IBitmapTextureAtlasSource pBitmapTextureAtlasSource, int pTextureX, int pTextureY) {
		// Position ignored: the region is the whole decoded bitmap.
		return new TextureRegion(pBitmapTextureAtlas, pBitmapTextureAtlasSource.onLoadBitmap(Bitmap.Config.ARGB_8888));
	}
}
