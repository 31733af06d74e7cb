/*
 * Binds the editor's bottom tool bar to the activity. The constructor attaches one shared click
 * listener to every direct child of layoutToolsBottom. onClick then dispatches on the view id to
 * the matching OnToolsMasterBottom callback, which is the PhotoEditorActivity passed in. Children
 * without a matched id fall to the default branch and do nothing.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnToolsMasterBottom;

/**
 * The editor's bottom bar of tools. Every button in layoutToolsBottom reports its tap to the
 * OnToolsMasterBottom method named for it in onClick.
 */
public class ToolsBottom implements View.OnClickListener {

	private PhotoEditorActivity photoEditorActivity;

	private ViewGroup layoutToolsBottom;

	private OnToolsMasterBottom onToolsMasterBottom;

	public ToolsBottom(PhotoEditorActivity photoEditorActivity, View mView) {
		this.photoEditorActivity = photoEditorActivity;
		// The activity serves as both the context and the receiver of every tool callback.
		onToolsMasterBottom = photoEditorActivity;
		layoutToolsBottom = mView.findViewById(R.id.layoutToolsBottom);
		// Only direct children get the listener. A button nested inside another group would not
		// report clicks here.
		for (int i = 0; i < layoutToolsBottom.getChildCount(); i++) {
			layoutToolsBottom.getChildAt(i).setOnClickListener(this);
		}
	}

	/**
	 * The bar stays hidden until the collage's first photos are loaded.
	 */
	public void setFirstShow(boolean firstShow) {
		// INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden. The
		// fade-in runs only when the bar is shown.
		layoutToolsBottom.setVisibility(firstShow ? View.VISIBLE : View.INVISIBLE);
		if (firstShow) {
			layoutToolsBottom.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLayout:
			onToolsMasterBottom.OnLayoutClick();
			break;
		case R.id.btnColor:
			onToolsMasterBottom.OnColorClick();
			break;
		case R.id.btnPhoto:
			onToolsMasterBottom.OnAddPhotoClick();
			break;
		case R.id.btnSticker:
			onToolsMasterBottom.OnStickerClick();
			break;
		case R.id.btnCrop:
			onToolsMasterBottom.OnCropClick();
			break;
		case R.id.btnFilter:
			onToolsMasterBottom.OnFilterClick();
			break;
		case R.id.btnFrame:
			onToolsMasterBottom.OnFrameClick();
			break;

		default:
			break;
		}
	}
}
