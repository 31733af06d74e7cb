/*
 * Single callback invoked through endTimeAttach.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface ITimeProgessbar {
	public void endTimeAttach();
}
