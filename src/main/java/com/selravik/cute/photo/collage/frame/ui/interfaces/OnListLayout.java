/*
 * Click callback carrying the index of a layout item.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnListLayout {
	public void OnItemLayoutClick(int index);
}
