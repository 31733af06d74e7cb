/*
 * Drives the alpha slider for one sticker sprite. setSticker copies the sprite's alpha into the
 * bar and its percent label, and moving the bar writes progress / 100 back as the sprite's alpha.
 * findID must run before the other methods, because it binds the views and registers this class as
 * the bar's listener. Showing and hiding fade the panel, and back closes the panel while it is
 * open.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;

public class ManagerSeekBarForSticker implements SeekBar.OnSeekBarChangeListener{
	
	PhotoEditorActivity photoEditorActivity;
	RelativeLayout layoutSeekBarForSticker;
	TextView txtAlpha;
	SeekBar seekBarAlpha;
	
	
	public ManagerSeekBarForSticker(PhotoEditorActivity photoEditorActivity) {
		this.photoEditorActivity = photoEditorActivity;
	}
	
	public void findID(View mView) {
		layoutSeekBarForSticker = mView.findViewById(R.id.layoutSeekBarForSticker);
		seekBarAlpha = layoutSeekBarForSticker.findViewById(R.id.seekBarAlphaForSticker);
		txtAlpha = layoutSeekBarForSticker.findViewById(R.id.txtAlphaForSticker);
		
		seekBarAlpha.setOnSeekBarChangeListener(this);
		
	}
	
	public void setVisibleManagerSeekBarForSticker(final int visible) {
		// Only acts on a change, so the fade plays once per show or hide.
		if (layoutSeekBarForSticker.getVisibility() != visible) {

			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {

					layoutSeekBarForSticker.setVisibility(visible);

					if (visible == View.VISIBLE) {

						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_in);
						layoutSeekBarForSticker.startAnimation(mAnimation);

					} else {

						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_out);
						layoutSeekBarForSticker.startAnimation(mAnimation);

					}
					
				}
			});
			
		}
	}

	/**
	 * Returns true when the bar was shown and now fades out, so back goes no further.
	 */
	public boolean onBackPressed() {
		if (layoutSeekBarForSticker.getVisibility() == View.VISIBLE) {
			setVisibleManagerSeekBarForSticker(View.GONE);
			return true;
		}
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(mSticker != null) {
			// For example, progress 45 gives alpha 0.45 and the label "45%". With no sticker set,
			// the bar moves but nothing else changes.
			final float alpha = progress / 100f;
			mSticker.setAlpha(alpha);
			
			txtAlpha.setText(progress + "%");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	Sprite mSticker;

	public Sprite getSticker() {
		return mSticker;
	}

	public void setSticker(Sprite mSticker) {
		this.mSticker = mSticker;
		
		// The sticker must not be null. Its alpha is truncated to a whole percent, so 0.456 gives
		// 45. setProgress notifies onProgressChanged when the value changes, so the sprite's alpha
		// can be rewritten to 0.45.
		final int alpha =(int) (mSticker.getAlpha() * 100);
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			
			@Override
			public void doWork() {
				txtAlpha.setText(alpha + "%");
				seekBarAlpha.setProgress(alpha);
			}
		});
		
	}

}
