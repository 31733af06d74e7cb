/*
 * Callbacks for save and back actions.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnToolsTop {
	public void OnSaveClick();
	
	public void OnBackClick();
}
