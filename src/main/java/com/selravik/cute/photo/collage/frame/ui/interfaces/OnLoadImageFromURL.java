/*
 * Delivers a Bitmap loaded from a URL, or reports failure.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
	public void onCompleted(Bitmap mBitmap);
	public void onFail();
}
