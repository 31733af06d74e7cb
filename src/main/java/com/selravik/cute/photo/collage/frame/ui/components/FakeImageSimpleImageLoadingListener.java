/*
 * Image loading listener that keeps the ImageView it is given, for subclasses to use in their
 * loading callbacks.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FakeImageSimpleImageLoadingListener extends SimpleImageLoadingListener {
 protected ImageView fakeImageView;
 public FakeImageSimpleImageLoadingListener(ImageView fakeImageView) {
  super();
  this.fakeImageView = fakeImageView;
 }

}
