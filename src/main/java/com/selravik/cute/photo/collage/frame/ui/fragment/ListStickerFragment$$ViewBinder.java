/*
 * Binds ListStickerFragment's sticker grid and ad container from a root view using ButterKnife,
 * and nulls both in unbind. findRequiredView takes a field description, which ButterKnife includes
 * in the error it raises when a layout lacks that id.
 */
package com.selravik.cute.photo.collage.frame.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selravik.cute.photo.collage.frame.R;

public class ListStickerFragment$$ViewBinder<T extends ListStickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_sticker, "field 'mGridStickers'");
    // castView converts each view to the field type: GridView for the grid, then LinearLayout for
    // mLayoutAdmob.
    target.mGridStickers = finder.castView(view, R.id.grid_sticker, "field 'mGridStickers'");
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAdmob'");
  }

  @Override
  public void unbind(T target) {
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}
