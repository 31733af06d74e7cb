/*
 * Edits the filter overlay of one photo sprite at a time. setPhotoCurrent reads the filter already
 * on that photo and takes it as both the current and the applied state. setFilter swaps in another
 * overlay, and setAlphaCurrent or updateAlpha changes its opacity. filterApply commits the current
 * state and filterCancel restores the committed one. Texture regions are loaded once per filter
 * number and cached in filterITR, and the atlases they use collect in mListBitmapTextureAtlas.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Lays filter N of assets filter/ over one cell's photo: a sprite covering it, the photo's child,
 * with an alpha in percent. Cancel returns to the filter the photo had, or the last one applied.
 */
public class RectangleFilter {

	private PhotoEditorActivity photoEditorActivity;

	private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	/**
	 * Maps a filter number to its loaded region, so choosing the same filter again reuses the
	 * texture instead of loading it a second time.
	 */
	private HashMap<Integer, ITextureRegion> filterITR = new HashMap<Integer, ITextureRegion>();

	private Sprite photoCurrent;

	private Sprite filter;

	private Sprite filterApplied;

	private int alphaCurrent;

	private int alphaApplied;

	public RectangleFilter(PhotoEditorActivity photoEditorActivity) {
		this.photoEditorActivity = photoEditorActivity;
	}

	/**
	 * The photo to work on (null for none), with the filter it has.
	 */
	public void setPhotoCurrent(Sprite photo) {
		photoCurrent = photo;
		// The first child of the photo is taken as its filter. showFilter only ever attaches one
		// overlay child, which keeps that assumption true.
		filter = photo != null && photo.getChildCount() > 0 ? (Sprite) photo.getChildByIndex(0) : null;
		filterApplied = filter;
		// Sprite alpha in 0..1 becomes a whole percent, for example 0.6 becomes 60. With no filter
		// the default percentage is used.
		alphaCurrent = filter != null ? Math.round(filter.getAlpha() * 100) : AppConst.ALPHA_FILTER;
		alphaApplied = alphaCurrent;
	}

	public Sprite getPhotoCurrent() {
		return photoCurrent;
	}

	/**
	 * The number of the current filter, or 0 for none.
	 */
	public int getFilterIndex() {
		// The current filter's number is found by comparing regions by identity. A filter is only
		// recognised if its region came from this cache, and otherwise the result is 0.
		for (Integer index : filterITR.keySet()) {
			if (filter != null && filter.getTextureRegion() == filterITR.get(index)) {
				return index;
			}
		}
		return 0;
	}

	public void setFilter(int index) {
		ITextureRegion region = filterITR.get(index);
		if (region == null) {
			region = photoEditorActivity.loadTextureRegion(AppConst.ASSET_FOLDER_FILTER_NAME + "/",
					"filter" + index + AppConst.FORMAT_FILTER, 1024, 1024, mListBitmapTextureAtlas);
			filterITR.put(index, region);
		}
		// photoCurrent must be non-null here. The new overlay takes the photo's current size, so
		// it covers the whole photo.
		showFilter(new Sprite(0, 0, photoCurrent.getWidth(), photoCurrent.getHeight(), region,
				photoCurrent.getVertexBufferObjectManager()));
		// Every newly picked filter starts at the default opacity, not at the previous filter's.
		setAlphaCurrent(AppConst.ALPHA_FILTER);
	}

	/**
	 * The old overlay is detached before the new one is attached, so the photo carries at most one
	 * filter. Passing null leaves it with none.
	 */
	private void showFilter(Sprite sprite) {
		if (filter != null) {
			filter.detachSelf();
		}
		filter = sprite;
		if (filter != null) {
			photoCurrent.attachChild(filter);
		}
	}

	public void setAlphaCurrent(int alphaCurrent) {
		this.alphaCurrent = alphaCurrent;
		if (filter != null) {
			filter.setAlpha(alphaCurrent / 100f);
		}
	}

	public int getAlphaCurrent() {
		return alphaCurrent;
	}

	public void updateAlpha(int alpha) {
		setAlphaCurrent(alpha);
	}

	public void filterOriginal() {
		// Only the displayed overlay is removed. filterApplied still holds the committed one, so
		// filterCancel can put it back.
		showFilter(null);
	}

	public void filterApply() {
		// The committed state is the exact sprite that is shown now, not a copy of it.
		filterApplied = filter;
		alphaApplied = alphaCurrent;
	}

	public void filterCancel() {
		showFilter(filterApplied);
		setAlphaCurrent(alphaApplied);
	}
}
