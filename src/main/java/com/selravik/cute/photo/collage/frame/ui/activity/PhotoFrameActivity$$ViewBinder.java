/*
 * Binds the four view fields of PhotoFrameActivity to views found by id in the given source, and
 * clears them again on unbind. Each lookup passes a field description that ButterKnife reports if
 * the view is missing. Three results are cast to their field types, while the shadow view is
 * assigned as a plain View.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.custom.NonSwipeableViewPager;

public class PhotoFrameActivity$$ViewBinder<T extends com.selravik.cute.photo.collage.frame.ui.activity.PhotoFrameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so binding stops at once instead of leaving a
    // null field behind.
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
    target.viewShadow = view;
    view = finder.findRequiredView(source, R.id.pager_frames, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager_frames, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the old view hierarchy.
    target.buttonBackHome = null;
    target.textTitle = null;
    target.viewShadow = null;
    target.mViewPager = null;
  }
}
