/*
 * Shows a list of frame categories, or a native ad in place of the list when there is nothing to
 * show. The data and the ICommunicateActivity listener are plain fields set by newInstance, not
 * fragment arguments. onViewCreated picks the list or the ad branch. A tap sends the PhotoFrames
 * and its position to the listener with Redirect.FRAME_CATEGORY_CLICK. The ad is a Facebook native
 * ad when ManagerAds enables Facebook, with AdMob as its fallback.
 */
package com.selravik.cute.photo.collage.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.ManagerAds;
import com.selravik.cute.photo.collage.frame.ui.adapter.FrameCategoryAdapter;
import com.selravik.cute.photo.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.Redirect;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.util.List;

public class FrameCategoryFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    /**
     * When this is null or empty, onViewCreated shows an ad instead of the list.
     */
    private List<PhotoFrames> arrData;
    @Bind(R.id.list_frame_category)
    ListView mListCate;
    @Bind(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;
    private ICommunicateActivity mListener;

    public FrameCategoryFragment() {
        // empty constructor
    }

    /**
     * The list is stored as passed, and the adapter in fillListCategory is built on that same
     * reference.
     */
    public static FrameCategoryFragment newInstance(
            List<PhotoFrames> arr,
            ICommunicateActivity listener) {
        FrameCategoryFragment fragment = new FrameCategoryFragment();
        fragment.arrData = arr;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_frame_category, container, false);
        // The bind call fills mListCate and layoutAds, so it must come before the listener is set
        // on mListCate.
        ButterKnife.bind(this, root);
        mListCate.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With 3 categories, layoutAds is hidden and the list is filled. With null or 0 items, the
        // list is hidden and layoutAds is shown to hold the ad.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            addAdsNative();
        }
    }

    private void addAdsNative() {
        // Facebook is checked first. If both flags are set, AdMob is tried only after Facebook
        // reports an error. If neither is set, layoutAds stays visible but empty.
        boolean isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    View adView = FacebookAds.getInstance().getRenderNativeAd(getActivity(), NativeAdView.Type.HEIGHT_100);
                    // The rendered view is appended to layoutAds, after any views it already
                    // holds.
                    layoutAds.addView(adView);
                }

                @Override
                public void onError() {
                    // A Facebook failure falls back to AdMob in the same layoutAds container.
                    addNativeAdMob();
                }
            });
            FacebookAds.getInstance().initNativeAd(getActivity(), "YOUR_FB_NATIVE_PLACEMENT_ID");
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // The AdMob view gets layoutAds as its container, with full width and a height of 100.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdSize(AdSize.FULL_WIDTH, 100), layoutAds);
        customNativeExpressAdView.loadAds();
    }

    private void fillListCategory() {
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(getActivity(), arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast works because fillListCategory is the only place an adapter is set on this
        // list.
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) adapterView.getAdapter();
        PhotoFrames item = adapter.getItem(position);
        // A null item or a missing listener makes the tap do nothing. The position is passed as
        // the zero-based index, while ListFrameFragment adds one.
        if (item != null) {
            if (mListener != null)
                mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, item, position);
        }
    }
}
