/*
 * Callback that delivers a Bitmap to its implementer through onCompleted.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
	public void onCompleted(Bitmap pBitmap);
}
