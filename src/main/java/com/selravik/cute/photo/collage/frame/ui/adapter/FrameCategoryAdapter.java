/*
 * Backs a list or grid with one row per PhotoFrames entry in the list handed to the constructor.
 * The adapter keeps a reference to that list and does not copy it, so the row count follows the
 * list's current size. getView reuses a recycled row when there is one and fills both of its views
 * each time. The cover image loads asynchronously through Glide, and the label is picked per row
 * from the item's two names.
 */
package com.selravik.cute.photo.collage.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.AppUtils;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;

import java.util.List;

/**
 * Rows of frame categories: the cover (URL_TO_CATEGORY_ICON + folder + ".png") and the name in the
 * current locale (English for EN, else Vietnamese).
 */
public class FrameCategoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is used as given. It is neither copied nor checked for null, so a null list fails
     * in getCount.
     */
    private List<PhotoFrames> arrData;

    public FrameCategoryAdapter(Context context, List<PhotoFrames> arrData) {
        this.mContext = context;
        this.arrData = arrData;
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return arrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row. A recycled row is refilled below, so no
        // earlier row's image or text stays on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_frame_category, parent, false);
        }
        PhotoFrames item = getItem(position);
        ImageView imageCover = convertView.findViewById(R.id.image_cover_category);
        TextView textName = convertView.findViewById(R.id.text_name_category);
        // The cover URL is built by plain concatenation: the category-icon base, then the item's
        // folder name, then the frame format suffix.
        Glide.with(mContext).load(AppConst.URL_TO_CATEGORY_ICON + item.getNameFolder() + AppConst.FORMAT_FRAME).into(imageCover);
        // The locale string is uppercased and then compared whole to "EN". So "en" gives the
        // English name, but a value such as "en_US" becomes "EN_US", does not match, and shows the
        // Vietnamese name.
        textName.setText(AppUtils.getCurrentLocale().toUpperCase().equals("EN") ? item.getNameEn() : item.getNameVi());
        return convertView;
    }
}
