/*
 * Click callback carrying the index of a color item.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnListColor {
	public void OnItemColorClick(int index);
}
