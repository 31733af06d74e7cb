/*
 * Builds a panel of color swatches from a hex palette and passes each tapped color to an
 * OnListColor, which starts as the editor activity. Construction looks up the views, wires the
 * buttons and starts filling the swatch list. The panel is shown and hidden through
 * setVisibleLayout. Closing it by back press or by either action button also shows the activity's
 * top toolbar again. The pick button opens the activity's color dialog instead.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListColor;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListColor implements OnCustomClickListener {
	private PhotoEditorActivity photoEditorActivity;
	private LinearLayout listColor;
	private RelativeLayout layoutListColor;
	private ProgressBar loadingListColor;
	/**
	 * Entries are six-digit RGB hex without the leading '#', which loadColor adds before parsing.
	 */
	public String[] arrayColor = { "F5F5F5", "E0E0E0", "9E9E9E", "616161",
			"212121", "FFF9C4", "FFF176", "FFEB3B", "FBC02D", "F57F17",
			"FFECB3", "FFD54F", "FFC107", "FFA000", "FF6F00", "FFCCBC",
			"FF8A65", "FF5722", "E64A19", "BF360C", "F0F4C3", "DCE775",
			"CDDC39", "AFB42B", "827717", "DCEDC8", "AED581", "8BC34A",
			"689F38", "33691E", "C8E6C9", "81C784", "4CAF50", "388E3C",
			"1B5E20", "B2DFDB", "4DB6AC", "009688", "00796B", "004D40",
			"B2EBF2", "4DD0E1", "00BCD4", "0097A7", "006064", "BBDEFB",
			"64B5F6", "2196F3", "1976D2", "0D47A1", "C5CAE9", "7986CB",
			"3F51B5", "303F9F", "1A237E", "D1C4E9", "9575CD", "673AB7",
			"512DA8", "311B92", "E1BEE7", "BA68C8", "9C27B0", "7B1FA2",
			"4A148C", "F8BBD0", "F06292", "E91E63", "C2185B", "880E4F" };
	private ImageView colorApply, colorCancel;
	private LinearLayout btnPickColor;
	private OnListColor onListColor;

	public ListColor(PhotoEditorActivity photoEditorActivity, View mainView) {
		this.photoEditorActivity = photoEditorActivity;
		// The activity is the initial listener, so a swatch tap reaches it unless setOnListColor
		// replaces it later.
		setOnListColor(photoEditorActivity);
		findID(mainView);
	}

	private void findID(View mView) {
		layoutListColor = mView.findViewById(R.id.layoutListColor);
		// khi click vao de xem khong bi click xuyen qua
		layoutListColor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		btnPickColor = mView.findViewById(R.id.btnPickColor);
		listColor = mView.findViewById(R.id.listColor);
		loadingListColor = mView.findViewById(R.id.loadingListColor);

		colorCancel = mView.findViewById(R.id.colorCancel);
		colorApply = mView.findViewById(R.id.colorApply);

		// All three views report to this class's OnCustomClick. btnPickColor opens the color
		// dialog, and the other two close the panel.
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorApply, this);
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPickColor, this);
		loadColor();
	}
 
	private void loadColor() {
		// Swatch rows are inflated into a detached container in onDoBackGround and are only
		// attached to listColor in onCompleted, once the loading spinner is hidden.
		UtilLib.getInstance().doBackGround(new IDoBackGround() { 
			// Carries the built container from onDoBackGround to onCompleted.
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {
				int totalColor = arrayColor.length;
				mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null); 
				for (int i = 0; i < totalColor; i++) {
					LinearLayout linearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.item_color, null); 
					ImageView bgColor = linearLayout.findViewById(R.id.bgColor);
					// For example, "F5F5F5" becomes "#F5F5F5", which parses to an opaque int
					// color.
					final int color = Color.parseColor("#" + arrayColor[i]);
					bgColor.setBackgroundColor(color);
					// Each swatch captures its own final color, so a tap reports that swatch's
					// value.
					setOnClickColor(linearLayout, color);
					mLinearLayout.addView(linearLayout);
				}
			}

			@Override
			public void onCompleted() {
				loadingListColor.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(
						photoEditorActivity, R.anim.fade_out);
				loadingListColor.startAnimation(mAnimation);

				listColor.addView(mLinearLayout);
				mAnimation = AnimationUtils.loadAnimation(
						photoEditorActivity, R.anim.fade_in);
				listColor.startAnimation(mAnimation);
				
				
			}
		});
	}

	private void setOnClickColor(LinearLayout linearLayout, final int color) {
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(
				linearLayout, new OnCustomClickListener() { 
					@Override
					public void OnCustomClick(View v, MotionEvent event) {
						// The listener can be set to null through setOnListColor, in which case
						// taps are ignored.
						if (onListColor != null) {
							onListColor.OnItemColorClick(color);
						}
					}
				});
	}

	public void setVisibleLayout(final int visible) {
		
		// Does nothing when the panel already has the requested visibility, so the fade-in is not
		// replayed on a visible panel.
		if (layoutListColor.getVisibility()!=visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					layoutListColor.setVisibility(visible);
					// Only showing the panel is animated. Hiding takes effect at once.
					if (visible==View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
						layoutListColor.startAnimation(mAnimation);
					}
				}
			});
		}
		
	}

	public OnListColor getOnListColor() {
		return onListColor;
	}

	public void setOnListColor(OnListColor onListColor) {
		this.onListColor = onListColor;
	}
	/**
	 * Hides the panel and restores the top editor toolbar that was hidden while colors were being
	 * chosen.
	 */
	private void colorCancel(){
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);	
	}
	

	/**
	 * Returns true when the press was used to close a visible panel, and false so the caller can
	 * handle the press otherwise.
	 */
	public boolean onBackPressed() {
		if (layoutListColor.getVisibility() == View.VISIBLE) {
			colorCancel(); 
			return true;
		}
		return false;
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		// Any other view wired to this listener, that is colorApply or colorCancel, closes the
		// panel the same way.
		if (v.getId()==R.id.btnPickColor) {
			photoEditorActivity.showDialogSelectColor(photoEditorActivity);
		}else
		colorCancel();
	}
}
