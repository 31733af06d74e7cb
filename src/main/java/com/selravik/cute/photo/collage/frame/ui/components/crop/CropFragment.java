/*
 * Hosts one CropImageView for one image. The preset and Uri are stored as fragment arguments, so a
 * re-created fragment rebuilds the same view. When attached, the fragment registers itself with
 * CropActivity as the current fragment. In onCreateView it builds the view, applies options
 * derived from the preset, and then loads the image.
 */
package com.selravik.cute.photo.collage.frame.ui.components.crop;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravik.cute.photo.collage.frame.ui.activity.CropActivity;

/** Shows one image in a CropImageView with the crop window of its preset. */
public class CropFragment extends Fragment {
	public CropImageView mCropImageView;
	private CropActivity mActivity;

	/** Only for the framework, which re-creates a fragment through this constructor. */
	public CropFragment() {
	}

	/**
	 * This constructor sets mActivity directly. onAttach assigns it again, which also covers
	 * instances built through the empty constructor.
	 */
	public CropFragment(CropActivity activity, CropPreset preset, Uri uri) {
		mActivity = activity;
		// Kept as arguments, so a fragment re-created by the framework shows the same crop.
		Bundle arguments = new Bundle();
		arguments.putSerializable("preset", preset);
		arguments.putParcelable("uri", uri);
		setArguments(arguments);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host has to be a CropActivity, or this cast fails.
		mActivity = (CropActivity) activity;
		mActivity.setCurrentFragment(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCropImageView = new CropImageView(mActivity);
		// The activity receives the finished crop through OnCropComplete.
		mCropImageView.setOnCropListener(mActivity);
		CropImageViewOptions options = new CropImageViewOptions();
		// Only the CIRCULAR preset turns on the oval. All other options keep whatever a new
		// CropImageViewOptions holds.
		options.oval = getArguments().getSerializable("preset") == CropPreset.CIRCULAR;
		setCropImageViewOptions(options);
		// The image is loaded after the options are applied. The view has no bitmap until then, so
		// the window is first computed here, already using the oval, ratio and fixed settings.
		mCropImageView.setImageUri((Uri) getArguments().getParcelable("uri"));
		return mCropImageView;
	}

	/** Applies the options and makes them the activity's current ones. */
	public void setCropImageViewOptions(CropImageViewOptions options) {
		mCropImageView.setOval(options.oval);
		mCropImageView.setFixedAspectRatio(options.fixAspectRatio);
		mCropImageView.setAspectRatio(options.aspectRatio.first, options.aspectRatio.second);
		// The activity keeps the same options object, so it reads back what was last applied.
		mActivity.setCurrentOptions(options);
	}
}
