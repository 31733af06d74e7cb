/*
 * Reports a capture outcome: a file path on success, nothing on failure.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnCapture {
	public void onSuccess(String mPathFile);
	public void onFail();
}
