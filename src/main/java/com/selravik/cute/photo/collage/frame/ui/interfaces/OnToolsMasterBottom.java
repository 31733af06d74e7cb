package com.selravik.cute.photo.collage.frame.ui.interfaces;

/**
 * Bottom toolbar callbacks, one per tool button.
 */
public interface OnToolsMasterBottom {
	/** Tools tap layout */
	public void OnLayoutClick();
	
	/** Tools tap background */
	public void OnColorClick();
	
	/** Tools tap photo */
	public void OnAddPhotoClick();
	
	/** Click show layout Crop in view photo */
	public void OnCropClick();
	
	/** Click show layout Effect in view photo */
	public void OnFilterClick();
	
	/** Tools tap sticker */
	public void OnStickerClick();
	
	/** Tools tap text */
	public void OnTextClick();	
	
	/** Click show layout Frame in view background */
	public void OnFrameClick();
	
	/**
	 * Tools tap blur
	 */
	public void OnBlurClick();
	/**
	 * Tools tap share
	 */
	public void OnShareClick();
}
