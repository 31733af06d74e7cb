/*
 * Callback for a tap on a filter list item, passing its position.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

/**
 * Reports the index of the tapped filter item in its list.
 */
public interface OnListFilter {
	public void OnItemFilterClick(int index);
}
