/*
 * Callback that delivers a finished crop as a bitmap through its single method.
 */
package com.selravik.cute.photo.collage.frame.ui.components.crop;

import android.graphics.Bitmap;

public interface OnCropListener {
	/** Gets the part of the image under the crop window, or null when there is no image. */
	public void OnCropComplete(Bitmap bitmap);
}
