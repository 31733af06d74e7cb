/*
 * Backs a grid of frame thumbnails for the single PhotoFrames set through setData. The cell count
 * is that category's total frame count. Each cell's URL comes from formatting the thumbnail
 * pattern with the folder name and the frame's one-based number. setData must run before the grid
 * first asks for a count, since mPhotoFrames starts null.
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
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;

import java.util.Locale;

/**
 * The thumbnails of one category's frames 1..totalFrame. Every cell's item is that category
 * itself: the picked frame number travels with it as positionClick.
 */
public class ListPhotoFramesAdapter extends BaseAdapter {

    private Context mContext;
    private PhotoFrames mPhotoFrames;

    public ListPhotoFramesAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only the reference is replaced. The caller has to refresh the grid itself for a new category
     * to show.
     */
    public void setData(PhotoFrames photoFrames) {
        this.mPhotoFrames = photoFrames;
    }

    @Override
    public int getCount() {
        return mPhotoFrames.getTotalFrame();
    }

    @Override
    public PhotoFrames getItem(int position) {
        // Every position returns the same category object. A click handler therefore tells frames
        // apart by position, where position p is frame p + 1.
        return mPhotoFrames;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_frame, parent, false);
        }
        // Frame numbers start at 1, so position 0 loads frame 1 and the last cell loads frame
        // totalFrame.
        String url = String.format(Locale.getDefault(), AppConst.URL_PHOTO_FRAME_THUMB, mPhotoFrames.getNameFolder(), position + 1);
        Glide.with(mContext).load(url).into((ImageView) convertView.findViewById(R.id.image_thumb_photo_frame));
        return convertView;
    }
}
