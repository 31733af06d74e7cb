/*
 * Builds a strip of filter thumbnails and lets the user pick, fade, apply or cancel a filter on a
 * RectangleFilter. The constructor calls findID, which sizes the strip from the screen height and
 * calls loadFilter; loadFilter inflates one item per file in the filter asset folder, and
 * displayFilter fills each item through Glide. Selection state is shared by two fields:
 * itemFilterSelected is the item currently checked and itemFilterSelectedTmp is the last applied
 * one, which cancel restores. setRectangleFilter has to be called before the panel is shown or a
 * button is tapped, since those paths call the RectangleFilter without a null check.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListFilter implements SeekBar.OnSeekBarChangeListener, OnCustomClickListener {
	private LinearLayout layoutSeekBar;
	private RelativeLayout layoutListFilter;
	private TextView txtAlphaFilter;
	private LinearLayout listFilter;
	private ProgressBar loadingListFilter;
	private ImageView filterCancel;
	private ImageView filterApply;
	private OnListFilter onListFilter;
	private SeekBar seekBarAlphaFilter;
	private PhotoEditorActivity photoEditorActivity;
	private RectangleFilter rectangleFilter;
	private RelativeLayout itemFilterSelected = null;
	private RelativeLayout itemFilterSelectedTmp = null;
	private int heightListFilter;
	private RelativeLayout filterOriginal;
	private ImageView bgOriginFilter;
	private int widthLayoutItem;
	private int heightLayoutItem;
	private float PERCENT_HEIGHT_LIST_FILTER = 12;
	private TextView txtTitleAlphaFilter;
	/**
	 * Set only by showLayoutSeekBar and read only there, so nothing in this class resets it once
	 * it is true.
	 */
	boolean isShowLayoutSeekbar = false;

	public ListFilter(PhotoEditorActivity photoEditorActivity, View mainView) {
		this.photoEditorActivity = photoEditorActivity;
		setOnListFilter(photoEditorActivity);
		findID(mainView);
	}

	public void findID(View mView) {
		layoutListFilter = mView
				.findViewById(R.id.layoutListFilter);
		// The empty listener makes the panel clickable, so taps on its background are consumed and
		// do not reach views underneath.
		layoutListFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		layoutSeekBar = mView.findViewById(R.id.layoutSeekBar);
		txtAlphaFilter = mView.findViewById(R.id.txtAlphaFilter);
		txtTitleAlphaFilter = mView
				.findViewById(R.id.txtTitleAlphaFilter);
		listFilter = mView.findViewById(R.id.listFilter);
		loadingListFilter = mView
				.findViewById(R.id.loadingListFilter);
		filterCancel = mView.findViewById(R.id.filterCancel);
		filterApply = mView.findViewById(R.id.filterApply);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);

		filterOriginal = mView
				.findViewById(R.id.filterOriginal);
		bgOriginFilter = filterOriginal
				.findViewById(R.id.bgOriginFilter);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);
		seekBarAlphaFilter = mView
				.findViewById(R.id.seekBarAlphaFilter);
		seekBarAlphaFilter.setOnSeekBarChangeListener(this);

		// The strip is 12 percent of the screen height, and each item is that tall and 8/10 as
		// wide; for example, 1920 px gives a height of 230 and a width of 184.
		heightListFilter = (int) (ConfigScreen.SCREENHEIGHT / 100f
				* PERCENT_HEIGHT_LIST_FILTER);
		listFilter.getLayoutParams().height = heightListFilter;
		heightLayoutItem = heightListFilter;
		widthLayoutItem = (int) ((heightListFilter / 10f) * 8);
		filterOriginal.getLayoutParams().width = widthLayoutItem;
		filterOriginal.getLayoutParams().height = heightLayoutItem;

		loadFilter();
	}

	private void loadFilter() {
		// onDoBackGround builds the detached row and its items, and onCompleted attaches the
		// finished row to listFilter and swaps the spinner for the list.
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			LinearLayout mLinearLayout;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				// The count is the number of entries in the asset folder, and items use 1-based
				// indexes, so item i maps to filter(i+1).jpg; if the listing fails the count is 0
				// and the row stays empty.
				int totalFilters = getTotalFilter();
				mLinearLayout = (LinearLayout) View.inflate(
						photoEditorActivity,
						R.layout.layout_linearlayout,
						null);
				for (int i = 0; i < totalFilters; i++) {
					final RelativeLayout mRelativeLayout = (RelativeLayout) View
							.inflate(photoEditorActivity,
									R.layout.item_filter_mainactivity, null);
					// The click handler and the thumbnail load both get the same 1-based index,
					// which is the value passed to OnItemFilterClick.
					setOnClickFilter(mRelativeLayout, i + 1);
					mLinearLayout.addView(mRelativeLayout);
					displayFilter(mRelativeLayout, i + 1);
				}
			}

			@Override
			public void onCompleted() {
				loadingListFilter.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(
						photoEditorActivity, R.anim.fade_out);
				loadingListFilter.startAnimation(mAnimation);
				listFilter.addView(mLinearLayout);
				mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
						R.anim.fade_in);
				listFilter.startAnimation(mAnimation);

			}
		});
	}

	/**
	 * Work is deferred through handlerDoWork, and Glide fills the item asynchronously; the item is
	 * sized only when the bitmap arrives, so an item whose load fails keeps its inflated size.
	 */
	private void displayFilter(final RelativeLayout mRelativeLayout,
			final int index) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				final ImageView image_frame = mRelativeLayout
						.findViewById(R.id.image_frame);
				final ImageView image_selected = mRelativeLayout
						.findViewById(R.id.image_selected);
				final ImageView image_icon_check = mRelativeLayout
						.findViewById(R.id.image_icon_check);

				// The bitmap is loaded at its original size. Sizing to the item happens in
				// onResourceReady.
				Glide.with(photoEditorActivity)
						.load(Uri.parse("file:///android_asset/filter/filter"
								+ index + ".jpg")).asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,
								Target.SIZE_ORIGINAL) {

							@Override
							public void onResourceReady(Bitmap bitmap,
									GlideAnimation anim) {
								// The thumbnail is scaled to a square the height of the item and
								// shown in a frame that is narrower (8/10 as wide).
								Bitmap resizedBitmap = UtilLib.getInstance()
										.getResizedBitmap(bitmap,
												heightLayoutItem,
												heightLayoutItem);
								image_frame.getLayoutParams().width = widthLayoutItem;
								image_frame.getLayoutParams().height = heightLayoutItem;
								image_frame.setImageBitmap(resizedBitmap);
								image_selected.getLayoutParams().width = widthLayoutItem;
								image_selected.getLayoutParams().height = heightLayoutItem;
								mRelativeLayout.getLayoutParams().width = widthLayoutItem;
								mRelativeLayout.getLayoutParams().height = heightLayoutItem;

								// The check icon is a square a quarter of the item width; for
								// example, 184 px gives 46 px. It stays hidden until the item is
								// selected.
								int pWHIconCheck = (int) ((widthLayoutItem / 100f) * 25);
								image_icon_check.getLayoutParams().width = pWHIconCheck;
								image_icon_check.getLayoutParams().height = pWHIconCheck;
								image_icon_check.setVisibility(View.GONE);
							}

							@Override
							public void onLoadFailed(Exception e,
									Drawable errorDrawable) {
								super.onLoadFailed(e, errorDrawable);
							}

						});

			}
		});
	}

	private void setOnClickFilter(final RelativeLayout mRelativeLayout,
			final int index) {
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						// The first pick checks the item and notifies the listener; picking a
						// different item moves the check. Tapping the already checked item matches
						// neither branch, so the listener is not called again.
						if (itemFilterSelected == null) {
							itemFilterSelected = mRelativeLayout;
							ImageView image_icon_check = itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							if (onListFilter != null)
								onListFilter.OnItemFilterClick(index);
						} else if (itemFilterSelected != mRelativeLayout) {
							ImageView image_icon_check = itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.GONE);

							itemFilterSelected = mRelativeLayout;
							image_icon_check = itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							if (onListFilter != null)
								onListFilter.OnItemFilterClick(index);
						}
					}
				});
			}
		});
	}

	public void showLayoutSeekBar() {
		// Shows the seek bar only the first time it is hidden; after that the flag blocks further
		// calls, even if the bar was hidden again.
		if (layoutSeekBar.getVisibility() == View.INVISIBLE
				&& !isShowLayoutSeekbar) {
			layoutSeekBar.setVisibility(View.VISIBLE);
			isShowLayoutSeekbar = true;
		}
	}

	private int getTotalFilter() {
		String path = AppConst.ASSET_FOLDER_FILTER_NAME;
		int length = 0;
		try {
			String[] list = photoEditorActivity.getAssets().list(path);
			length = list.length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return length;
	}

	public void setVisibleLayout(final int visible) {
		// Skips the work when the visibility already matches, so repeated calls do not restart the
		// fade-in.
		if (layoutListFilter.getVisibility() != visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					layoutListFilter.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_in);
						layoutListFilter.startAnimation(mAnimation);

						if (rectangleFilter != null) {
							// Re-sets the current alpha on the filter, then moves the seek bar to
							// it; if the value changes, setProgress triggers onProgressChanged,
							// which updates the alpha and the percent label.
							rectangleFilter
									.setAlphaCurrent(rectangleFilter
											.getAlphaCurrent());
							seekBarAlphaFilter.setProgress(rectangleFilter
									.getAlphaCurrent());
						}
						// The seek bar is offered only when the RectangleFilter has a current
						// photo.
						if (rectangleFilter.getPhotoCurrent() != null) {
							layoutSeekBar.setVisibility(View.VISIBLE);
						} else {
							layoutSeekBar.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		}
	}

	public void setOnListFilter(OnListFilter onListFilter) {
		this.onListFilter = onListFilter;
	}

	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}

	/**
	 * Syncs the seek bar and the label to the filter's alpha and reveals the bar if it was
	 * INVISIBLE; a bar that is GONE stays hidden.
	 */
	public void updateProgress() {
		if (seekBarAlphaFilter != null) {
			seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
			txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() + " %");
			if (layoutSeekBar.getVisibility() == View.INVISIBLE) {
				layoutSeekBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress events that arrive before setRectangleFilter are ignored. Otherwise every
		// change, by the user or by setProgress, goes straight to updateAlpha.
		if (rectangleFilter == null)
			return;
		rectangleFilter.updateAlpha(progress);
		txtAlphaFilter.setText(progress + " %");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.filterOriginal:
			// "Original" clears the check and hides the seek bar but leaves itemFilterSelectedTmp
			// alone, so a later cancel still re-checks the last applied item.
			if (itemFilterSelected != null) {
				ImageView image_icon_check = itemFilterSelected
						.findViewById(R.id.image_icon_check);
				image_icon_check.setVisibility(View.GONE);
			}
			itemFilterSelected = null;

			layoutSeekBar.setVisibility(View.INVISIBLE);
			rectangleFilter.filterOriginal();
			break;
		case R.id.filterCancel:
			filterCancel();
			break;
		case R.id.filterApply:
			// Applying records the checked item as the one that cancel returns to, then hides the
			// panel and brings back the top tools.
			itemFilterSelectedTmp = itemFilterSelected;
			setVisibleLayout(View.GONE);
			rectangleFilter.filterApply();
			photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(
					View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void filterCancel() {

		// Cancel removes the current check and restores the check on the last applied item. If
		// nothing was applied yet, no item is re-checked or stays selected.
		if (itemFilterSelected != null) {
			ImageView image_icon_check = itemFilterSelected
					.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.GONE);
		}

		// If nothing was applied yet, itemFilterSelectedTmp is null, so no item is re-checked.
		itemFilterSelected = itemFilterSelectedTmp;
		if (itemFilterSelected != null) {
			ImageView image_icon_check = itemFilterSelected
					.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.VISIBLE);
		}
		rectangleFilter.filterCancel();
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(
				View.VISIBLE);
	}

	/**
	 * Checks the thumbnail of filter index (none for 0) as the applied one, so cancel returns to it.
	 */
	public void setItemFilterSelected(int index) {
		// Clears the old check first, so at most one item shows the icon.
		if (itemFilterSelected != null) {
			itemFilterSelected.findViewById(R.id.image_icon_check).setVisibility(View.GONE);
		}
		// Index 0 means "no filter"; any other index n picks child n-1 of the loaded row, which
		// has to be listFilter's first child and must already be built by loadFilter.
		itemFilterSelected = index == 0 ? null
				: (RelativeLayout) ((LinearLayout) listFilter.getChildAt(0)).getChildAt(index - 1);
		if (itemFilterSelected != null) {
			itemFilterSelected.findViewById(R.id.image_icon_check).setVisibility(View.VISIBLE);
		}
		itemFilterSelectedTmp = itemFilterSelected;
	}

	/**
	 * A null bitmap leaves "Original" empty.
	 */
	public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			Bitmap newBitmap = bitmap;
			@Override
			public void doWork() {
				// Only images wider than an item are scaled down, to the item width with the
				// aspect ratio kept; for example, 1000x750 with an item width of 184 gives a
				// height of 184*750/1000 = 138. Narrower images are shown as they are.
				if(bitmap != null && bitmap.getWidth()>widthLayoutItem){
					int heightTmp = widthLayoutItem * bitmap.getHeight() / bitmap.getWidth();
					newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
				}
				
				bgOriginFilter.setImageBitmap(newBitmap);
			}
		});
		
	}

	/**
	 * Returns true when the open panel took the back press and ran the same path as cancel;
	 * returns false when the panel was not visible.
	 */
	public boolean onBackPressed() {
		boolean result = false;
		if (layoutListFilter.getVisibility() == View.VISIBLE) {
			filterCancel();
			result = true;
		}
		return result;
	}
}
