/*
 * Shows the frames of one category in a grid, with a native ad in a separate container. The
 * category is not passed in. Each time the page becomes visible, setUserVisibleHint asks the
 * ICommunicateActivity host for a PhotoFrames. It refills the grid only when the folder name
 * differs from mCurrentCategory. onCreateView runs the same check when the page is already
 * visible. A tap reports the item and a one-based position with Redirect.PHOTO_FRAME_ITEM_CLICK.
 * Ads try Facebook first and fall back to AdMob.
 */
package com.selravik.cute.photo.collage.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.selravik.cute.photo.collage.frame.ui.activity.ManagerAds;
import com.selravik.cute.photo.collage.frame.ui.adapter.ListPhotoFramesAdapter;
import com.selravik.cute.photo.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.Redirect;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.util.L;

public class ListFrameFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    private static final String TAG = "ListFrameFragment";

    /**
     * The adapter is created on the first fill and kept after that, so a recreated view gets it
     * back in onCreateView.
     */
    private ListPhotoFramesAdapter mAdapter;

    @Bind(R.id.grid_photo_Frames)
    GridView mGridFrames;

    @Bind(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;

    /**
     * Holds the folder name of the shown category. It starts empty, meaning nothing has been
     * loaded yet.
     */
    private String mCurrentCategory = "";

    private ICommunicateActivity mListener;

    /**
     * The listener is set only here, and it is the grid's only source of data.
     */
    public static ListFrameFragment newInstance(ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);
        // Data is pulled from the host every time the page becomes visible. Null, or anything that
        // is not a PhotoFrames, is ignored. Before the view exists, onCreateView does it.
        if (isVisibleToUser && mGridFrames != null) {
            Object data = mListener.getDataFromActivity();
            if (data == null) return;
            if (data instanceof PhotoFrames) {
                PhotoFrames photoFrame = (PhotoFrames) data;
                String newFolder = photoFrame.getNameFolder();
                // Example: with "A" shown, data for "B" sets the field to "B" and refills the
                // grid. Data for "A" again does nothing.
                if (!TextUtils.isEmpty(mCurrentCategory)) {
                    if (!mCurrentCategory.equals(newFolder)) {
                        mCurrentCategory = newFolder;
                        fillGridViewFrames(photoFrame);
                    }
                } else {
                    // While nothing is loaded, the first PhotoFrames received is always shown.
                    mCurrentCategory = newFolder;
                    fillGridViewFrames(photoFrame);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, mRootView);
        mGridFrames.setOnItemClickListener(this);
        // The column count is fixed by AppConst, not by screen width.
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        // A view created again shows the adapter it had; one created after the page became
        // visible loads the category now.
        mGridFrames.setAdapter(mAdapter);
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new ad is requested each time a view is created.
        addAdsNative();
    }

    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        if (isFacebook) {
            // nativeAd is final so the listener below can render this same instance once it loads.
            final NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_FB_NATIVE_PLACEMENT_ID");
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On a Facebook error, the AdMob ad goes into the same mLayoutAdmob container.
                    addNativeAdMob();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_100);
                    mLayoutAdmob.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAdmob);
        customNativeExpressAdView.loadAds();
    }

    private void fillGridViewFrames(PhotoFrames data) {
        if (data != null) {
            // The first fill builds the adapter and attaches it. Later fills reuse it: they scroll
            // back to the top so the new category starts at its first item, then
            // notifyDataSetChanged redraws the grid.
            if (mAdapter == null) {
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);
            } else {
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) adapterView.getAdapter();
        if (mListener != null) {
            // The reported position is one-based, so a tap on the first cell sends 1.
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }
    }
}
