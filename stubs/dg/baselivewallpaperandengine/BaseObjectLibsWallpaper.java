/* Stand-in for the dg.baselivewallpaperandengine library: base of a wallpaper's scene objects. */
package dg.baselivewallpaperandengine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseObjectLibsWallpaper {
	protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
	protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	protected VertexBufferObjectManager mVertexBufferObjectManager;

	public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
		mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
		mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
	}

	/** Loads the assets image folder + name into an atlas of the given size, added to pList. */
	public ITextureRegion loadTextureRegion(String pFolder, String pName, int pWidth, int pHeight, List<BitmapTextureAtlas> pList) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mMainBaseLiveWallpaperService.getTextureManager(), pWidth, pHeight);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mMainBaseLiveWallpaperService, pFolder + pName, 0, 0);
		atlas.load();
		pList.add(atlas);
		return region;
	}
}
