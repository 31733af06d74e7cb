/*
 * Click callback carrying a frame name and a number.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnListFrame {
	public void OnItemFrameClick(String mName,int number);
}
