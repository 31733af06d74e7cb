/*
 * Single callback through onHideViewCenter.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnManagerViewCenter {
	public void onHideViewCenter();
}
