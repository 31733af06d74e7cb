/*
 * Callbacks for when an item is added and when there is none.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface IUndo {
	public void addItem();
	public void noItem();
}
