/*
 * Shows one ListSticker as a grid on a chosen background color and reports taps to the host
 * activity. The sticker list and color are fields set by newInstance. The listener is instead
 * taken from the context in onAttach, which fails unless the host implements
 * OnStickerClickListener. mLayoutAdmob is bound, but no ad is loaded into it here.
 */
package com.selravik.cute.photo.collage.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.adapter.StickerPhotoAdapter;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.cute.photo.collage.frame.ui.model.ListSticker;

public class ListStickerFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListStickerFragment";

    @Bind(R.id.grid_sticker)
    GridView mGridStickers;

    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;

    private OnStickerClickListener mListener;
    private View mRootView;
    private ListSticker mListSticker;

    /**
     * This is the background when the fragment is built without newInstance. Any value passed in
     * must be a resource id, because it goes to setBackgroundResource.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    public static ListStickerFragment newInstance(ListSticker content, int bkgColor) {
        ListStickerFragment fragment = new ListStickerFragment();
        fragment.mListSticker = content;
        fragment.mBkgColor = bkgColor;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type turns the ClassCastException into a RuntimeException at
            // attach time.
            mListener = (OnStickerClickListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        // The background goes on the root view, so it shows behind the grid and the ad container.
        mRootView.setBackgroundResource(mBkgColor);
        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);
        // The grid is filled directly in onCreateView. If mListSticker is null, it stays empty.
        fillGridViewSticker();
        return mRootView;
    }

    private void fillGridViewSticker() {
        if (mListSticker != null) {
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mListSticker);
            mGridStickers.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast relies on fillGridViewSticker having set a StickerPhotoAdapter. The position is
        // passed on zero-based, as the grid reports it.
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) adapterView.getAdapter();
        if (mListener != null) {
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }


}
