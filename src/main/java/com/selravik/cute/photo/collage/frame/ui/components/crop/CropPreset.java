/*
 * Two-value choice between a rectangular and an oval crop window.
 */
package com.selravik.cute.photo.collage.frame.ui.components.crop;

/** The crop window shape a CropFragment starts with: a rectangle or an oval. */
public enum CropPreset {
	RECT, CIRCULAR
}
