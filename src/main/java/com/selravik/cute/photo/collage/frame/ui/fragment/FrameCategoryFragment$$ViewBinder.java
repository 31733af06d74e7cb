/*
 * Looks up FrameCategoryFragment's two bound views in a root view with ButterKnife and stores them
 * in its fields; unbind clears them. Each findRequiredView call carries a field description that
 * ButterKnife puts in its error when the id is absent from the layout.
 */
package com.selravik.cute.photo.collage.frame.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selravik.cute.photo.collage.frame.R;

public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    // castView turns the found view into the field's declared type: LinearLayout here and ListView
    // for mListCate.
    target.layoutAds = finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's references to the old view tree.
    target.layoutAds = null;
    target.mListCate = null;
  }
}
