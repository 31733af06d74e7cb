/*
 * Backs a sticker grid for one ListSticker category given at construction. There is one cell per
 * image in that category. Each cell loads its sticker through Glide from a URL formatted with the
 * folder name and the one-based sticker number.
 */
package com.selravik.cute.photo.collage.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.model.ListSticker;

import java.util.Locale;

/**
 * The stickers 1..totalImage of one category. Every cell's item is that category: the cell's
 * position + 1 is the sticker's number.
 */
public class StickerPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private ListSticker mListSticker;

    public StickerPhotoAdapter(Context context, ListSticker listSticker) {
        this.mContext = context;
        this.mListSticker = listSticker;
    }

    @Override
    public int getCount() {
        // With a total of 0 the grid is empty and getView is never called.
        return mListSticker.getTotalImage();
    }

    @Override
    public ListSticker getItem(int position) {
        return mListSticker;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sticker, parent, false);
        }
        String url = String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER, mListSticker.getNameFolder(), position + 1);
        // The inflated row itself is cast to ImageView, so the item_sticker layout's root has to
        // be an ImageView or this cast fails.
        Glide.with(mContext).load(url).into((ImageView) convertView);
        return convertView;
    }
}
