/*
 * Shows a horizontal RecyclerView of frame thumbnails for one PhotoFrames category and reports the
 * tapped frame to an OnListFrame listener, which is the editor activity. Each thumbnail and
 * full-frame URL is built by formatting the AppConst templates with the category folder and a
 * 1-based position. The style sent with a tap comes from getDefineStyle, which finds the first
 * range in the category's DefineFrameForFrame list that contains the position. Cancel, apply and
 * back all hide the panel and show the top toolbar again.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListFrame;
import com.selravik.cute.photo.collage.frame.ui.model.DefineFrameForFrame;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements  OnCustomClickListener {
	private RelativeLayout layoutListFrame;
	private RecyclerView recyclerViewListFrame;
	private ProgressBar loadingListFrame;
	private ImageView frameCancel;
	private ImageView frameApply;
	private OnListFrame onListFrame;
	private PhotoEditorActivity photoEditorActivity;
	private int widthFrameItem;
	/**
	 * The list is 12 percent of the screen height, and thumbnails take that height with their
	 * width following the image.
	 */
	private float PERCENT_HEIGHT_LIST_FRAME = 12;
	private int heightListFrame;

	public ListFrame(PhotoEditorActivity photoEditorActivity, View mainView,PhotoFrames photoFrames) {
		this.photoEditorActivity = photoEditorActivity;
		setOnListFrame(photoEditorActivity);
		findID(mainView);
		
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(
				photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
		recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);
		final ListFrameAdapter listFrameAdapter = new ListFrameAdapter(
				photoEditorActivity, photoFrames);
		recyclerViewListFrame.setAdapter(listFrameAdapter);
	}

	public void findID(View mView) {
		layoutListFrame = mView
				.findViewById(R.id.layoutListFrame);
		// The empty listener makes the panel consume taps on its background, so they do not reach
		// views behind it.
		layoutListFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		recyclerViewListFrame = mView
				.findViewById(R.id.horizontal_recycler_view);
		loadingListFrame = mView
				.findViewById(R.id.loadingListFrame);
		frameCancel = mView.findViewById(R.id.frameCancel);
		frameApply = mView.findViewById(R.id.frameApply);
		UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);
		heightListFrame = (int) (ConfigScreen.SCREENHEIGHT / 100f
				* PERCENT_HEIGHT_LIST_FRAME);
		recyclerViewListFrame.getLayoutParams().height = heightListFrame;
	}

	public void setVisibleLayout(final int visible) {
		// Does nothing if the panel already has the requested visibility; the fade-in is played
		// only when showing.
		if (layoutListFrame.getVisibility() != visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					layoutListFrame.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(
								photoEditorActivity, R.anim.fade_in);
						layoutListFrame.startAnimation(mAnimation);
					}
				}
			});
		}
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.frameCancel:
			frameCancel();
			break;
		// Apply takes the same path as cancel: it only closes the panel, and the frame choice
		// itself goes out on each thumbnail tap.
		case R.id.frameApply:
			frameCancel();
			break;
		default:
			break;
		}
	}

	private void frameCancel() {
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(
				View.VISIBLE);
	}

	public boolean onBackPressed() {
		boolean result = false;
		if (layoutListFrame.getVisibility() == View.VISIBLE) {
			frameCancel();
			result = true;
		}
		return result;
	}

	/**
	 * Delegates to the adapter, so it works only after the constructor has set a ListFrameAdapter
	 * on the RecyclerView.
	 */
	public int getDefineStyle(int positionClick) {
		return ((ListFrameAdapter) recyclerViewListFrame.getAdapter()).getDefineStyle(positionClick);
	}

	public OnListFrame getOnListFrame() {
		return onListFrame;
	}

	public void setOnListFrame(OnListFrame onListFrame) {
		this.onListFrame = onListFrame;
	}

	public class ListFrameAdapter extends
			RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
		private PhotoFrames photoFrames;
		private List<DefineFrameForFrame> defineFrame;
		private String mCategory;
		private PhotoEditorActivity photoEditorActivity;

		public ListFrameAdapter(PhotoEditorActivity photoEditorActivity,
				PhotoFrames photoFrames) {
			this.photoEditorActivity = photoEditorActivity;
			this.photoFrames = photoFrames;
			// The category folder name fills the first placeholder of both URL templates.
			this.mCategory = photoFrames.getNameFolder();
			this.defineFrame = photoFrames.getDefineFrame();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public ImageView imageThumbFrame;

			public MyViewHolder(View view) {
				super(view);
				imageThumbFrame = view
						.findViewById(R.id.image_thumb_frame);
			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_list_frame, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder,
				final int position) {
			// Position is 0-based in the adapter but 1-based in the URL, so row 0 loads thumbnail
			// 1.
			String url = String.format(Locale.getDefault(),
					AppConst.URL_PHOTO_FRAME_THUMB, mCategory,
					(position + 1));
			ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url,
					new IOnResourceReady() {

						@Override
						public void OnResourceReady(Bitmap bitmap) {
							// The thumbnail keeps its aspect ratio at the list height by integer
							// division; for example, a height of 230 with a 300x400 bitmap gives a
							// width of 230*300/400 = 172.
							int newHeight = heightListFrame;
							int newWidth = newHeight * bitmap.getWidth()
									/ bitmap.getHeight();
							holder.imageThumbFrame.getLayoutParams().width = newWidth;
							holder.imageThumbFrame.getLayoutParams().height = newHeight;
							Animation anim = AnimationUtils.loadAnimation(
									photoEditorActivity, R.anim.fade_in);
							holder.imageThumbFrame.startAnimation(anim);
						}

						@Override
						public void onLoadFailed() {
						}
					});
			// The listener is set again on each bind and captures that bind's position, so a
			// recycled view reports the frame it currently shows.
			UtilLib.getInstance().setOnCustomTouchViewScale(
					holder.imageThumbFrame, new OnCustomClickListener() {

						@Override
						public void OnCustomClick(View v, MotionEvent event) {
							String urlFrame = String.format(Locale.getDefault(),
									AppConst.URL_PHOTO_FRAME_IMAGE,
									mCategory, (position + 1));
							if (onListFrame != null) {
								// The 1-based frame number is used both for the frame URL and for
								// the style lookup.
								int indexGridStyle = getDefineStyle(position + 1);
								onListFrame.OnItemFrameClick(urlFrame,indexGridStyle);
							}
						}
					});
		}

		@Override
		public int getItemCount() {
			// The item count comes from the PhotoFrames total, not from the size of the range
			// list.
			return photoFrames.getTotalFrame();
		}

		/**
		 * Scans the ranges in order and returns the result of the first whose inclusive start..end
		 * holds the position; the result is 0 when none matches. For example, with ranges 1..5
		 * giving 2 and 6..9 giving 3, position 7 returns 3 and position 12 returns 0.
		 */
		public int getDefineStyle(int positionClick) {
			int result = 0;
			List<DefineFrameForFrame> defineFrames = photoFrames
					.getDefineFrame();
			int size = defineFrames.size();
			for (int i = 0; i < size; i++) {
				DefineFrameForFrame defineFrameForFrame = defineFrames.get(i);
				if (defineFrameForFrame.start <= positionClick
						&& positionClick <= defineFrameForFrame.end) {
					result = defineFrameForFrame.result;
					break;
				}
			}
			return result;
		}
	}
}
