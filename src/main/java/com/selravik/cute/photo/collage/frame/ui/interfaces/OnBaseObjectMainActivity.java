/*
 * Callbacks for resource loading and for attaching.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnBaseObjectMainActivity {
	public void onLoadResource();
	public void onAttach ();
}
