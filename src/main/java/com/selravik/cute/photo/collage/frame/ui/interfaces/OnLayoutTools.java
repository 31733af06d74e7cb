/*
 * Callbacks for photo tools: rotations and zooms take an image index, flips take none, plus
 * bottom-tools visibility and photo change.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnLayoutTools {
	
	public void OnRotateL(int IndexImage);
	public void OnRotateR(int IndexImage);
	public void OnFlipV();
	public void OnFlipH();
	
	public void OnZoomIn(int IndexImage);
	public void OnZoomOut(int IndexImage);
	public void OnRotate360(int IndexImage);
	public void OnShowHideLayoutToolsBottom(int statusLayoutToolsBottom);
	public void OnChangePhoto();
}
