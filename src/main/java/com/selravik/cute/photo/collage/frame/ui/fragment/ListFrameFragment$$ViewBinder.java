/*
 * Finds ListFrameFragment's grid and ad container in a root view with ButterKnife and assigns them
 * to its fields; unbind sets both back to null. The description strings passed to findRequiredView
 * name the field in ButterKnife's error when an id is missing.
 */
package com.selravik.cute.photo.collage.frame.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selravik.cute.photo.collage.frame.R;

public class ListFrameFragment$$ViewBinder<T extends ListFrameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_photo_Frames, "field 'mGridFrames'");
    // castView gives the result the field's type: GridView here, then LinearLayout for
    // mLayoutAdmob.
    target.mGridFrames = finder.castView(view, R.id.grid_photo_Frames, "field 'mGridFrames'");
    view = finder.findRequiredView(source, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
  }

  @Override
  public void unbind(T target) {
    target.mGridFrames = null;
    target.mLayoutAdmob = null;
  }
}
