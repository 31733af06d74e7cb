/*
 * Plain settings holder with three public, mutable fields and no logic; aspectRatio starts at 1:1.
 */
package com.selravik.cute.photo.collage.frame.ui.components.crop;

import android.util.Pair;

/** The settings CropFragment applies to its crop view. */
public class CropImageViewOptions {
	public boolean oval;
	public boolean fixAspectRatio;
	/** Width to height, e.g. (16, 9); used only while fixAspectRatio is set. */
	public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
}
