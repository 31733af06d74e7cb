/*
 * Click callback carrying a frame number as an int.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnFrame {
	public void onItemFrameClick(int FrameNumber);
}
