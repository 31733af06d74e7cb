/*
 * Builds and runs a strip of layout thumbnails for one grid style. It counts the files in that
 * style's asset folder and inflates one item per file in UtilLib's doBackGround step; onCompleted
 * then adds the finished container to the strip and fades it in. Each item loads its thumbnail
 * through Glide, scales it to a square sized from the screen height, and tints it with the
 * unselected colour; the selected item gets the other colour. Clicking an item moves the highlight
 * and reports the item's 1-based number to the activity through OnListLayout. Cancel, apply and
 * back all hide the strip and bring back the top toolbar.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListLayout;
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

public class ListLayout implements OnCustomClickListener{
	
	private PhotoEditorActivity photoEditorActivity;
	
	/**
	 * The highlighted item. While the strip is built it takes the first item inflated, so item 1
	 * starts out selected.
	 */
	private RelativeLayout itemLayoutSelected = null;
	
	private LinearLayout listLayout;
	private RelativeLayout layoutListLayout;
	private ProgressBar loadingListLayout;
	private ImageView layoutCancel;
	private ImageView layoutApply;
	
	/**
	 * Strip height as a percent of ConfigScreen.SCREENHEIGHT, read in findID.
	 */
	private float PERCENT_HEIGHT_LIST_LAYOUT = 12;
	
	private int heightListLayout;
	
	private int heightLayoutItem;
	
	private int widthLayoutItem;
	
	/**
	 * Picks the asset subfolder whose files become the items; it is set by the constructor.
	 */
	private int indexGridStyle = -1;
	
	private OnListLayout onListLayout;
	
	public ListLayout(PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
		this.photoEditorActivity = photoEditorActivity;
		this.indexGridStyle = indexGridStyle;
		// The activity is the listener, so every item click reaches it as OnItemLayoutClick.
		setOnListLayout(this.photoEditorActivity);
		findID(mainView);
	}
	
	public void findID(View mView) {
		layoutListLayout = mView.findViewById(R.id.layoutListLayout);
		// An empty listener still makes the container clickable. Taps on its blank area are
		// consumed there instead of reaching views behind it.
		layoutListLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		listLayout = mView.findViewById(R.id.listLayout);
		loadingListLayout = mView.findViewById(R.id.loadingListLayout);
		layoutCancel = mView.findViewById(R.id.layoutCancel);
		layoutApply = mView.findViewById(R.id.layoutApply);
		
		UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);
		
		// Sizes follow from the screen. With SCREENHEIGHT 2000 the strip is 2000 / 100 * 12 = 240
		// px, and each item is 240 / 100 * 70 = 168 px square; the int casts truncate.
		heightListLayout = (int) (ConfigScreen.SCREENHEIGHT / 100.0F * PERCENT_HEIGHT_LIST_LAYOUT);
		listLayout.getLayoutParams().height = heightListLayout;
		
		heightLayoutItem = (int) (heightListLayout / 100.0F * 70.0F);
		widthLayoutItem = heightLayoutItem;
		
		// Must come after the sizes above, because the thumbnail callbacks read heightLayoutItem
		// and widthLayoutItem.
		loadLayout();
	}
	
	private void loadLayout(){
		
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			// Built in onDoBackGround and handed to onCompleted, which attaches it to listLayout.
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {
				
				// One item per entry in the style folder. An unreadable folder gives 0 and an
				// empty strip.
				final int totalLayouts = getTotalLayouts();
				
				mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity,
						R.layout.layout_linearlayout, null);
				
				// Items are numbered from 1, so the files are expected to be named 1.png up to the
				// count.
				for(int i = 0; i < totalLayouts; i++){
					
					RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity,
							R.layout.item_list_layout, null);
					
					if(itemLayoutSelected == null) {
						itemLayoutSelected = mRelativeLayout;
					}
					
					setOnClickLayout(mRelativeLayout, i + 1);
					
					mLinearLayout.addView(mRelativeLayout);
					
					// The item is already in the container when its thumbnail is requested; the
					// image is set later in Glide's callback.
					displayLayouts(mRelativeLayout, i + 1);
				}
			}
			
			@Override
			public void onCompleted() {
				
				// Hides the spinner, then swaps in the built container with a fade.
				loadingListLayout.setVisibility(View.GONE);
				
				Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
	                    R.anim.fade_out);
				loadingListLayout.startAnimation(mAnimation);
				listLayout.addView(mLinearLayout);
				
				mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
	                    R.anim.fade_in);
				listLayout.startAnimation(mAnimation);
			}
		});
		
	}
	
	private void displayLayouts(final RelativeLayout mRelativeLayout, final int index){
		
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			
			@Override
			public void doWork() {
				final ImageView imageLayout = mRelativeLayout.findViewById(R.id.imageLayout);
				// Item number index maps to the asset file named index.png under the style's
				// folder.
				String path = "file:///android_asset/layout/"+indexGridStyle+"/" + index + ".png";
				Log.e("TAG", "displayLayouts path = " + path);
				// Loads at original size and scales afterwards, so every thumbnail ends up
				// heightLayoutItem square whatever the file's size. DiskCacheStrategy.ALL lets
				// Glide cache both the source and the result on disk.
				Glide.with(photoEditorActivity).load(Uri.parse(path)).asBitmap()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,
						Target.SIZE_ORIGINAL) {
					
					@Override
					public void onResourceReady(Bitmap bitmap,
							GlideAnimation anim) {
						
						Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(bitmap,
								heightLayoutItem, heightLayoutItem);
						
						imageLayout.getLayoutParams().width = widthLayoutItem;
						imageLayout.getLayoutParams().height = heightLayoutItem;
						imageLayout.setImageBitmap(resizedBitmap);
						
						// Every thumbnail starts in the unselected colour, item 1 included.
						// setVisibleLayout recolours the selected item when the strip is shown.
						setColorForItemSelect(imageLayout, colorItemLayout);
					}
					
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
					}
				});
			}
		});
		
	}
	
	private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {
		
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The highlight change runs inside handlerDoWork, and the callback fires there
				// after the highlight has moved.
				UtilLib.getInstance().handlerDoWork(new IHandler() {
					
					@Override
					public void doWork() {
						
						// Clicking the item that is already selected keeps the selection and only
						// sends the callback, so it re-lays cells that a frame has laid out.
						if(itemLayoutSelected != mRelativeLayout) {
							
							if(itemLayoutSelected == null) {
								itemLayoutSelected = mRelativeLayout;
								ImageView imageLayout = itemLayoutSelected.findViewById(R.id.imageLayout);
								setColorForItemSelect(imageLayout, colorItemLayoutSelect);
								
								if(onListLayout != null) {
									// Reports the 1-based item number; for example, the third item
									// sends 3.
									onListLayout.OnItemLayoutClick(index);
								}
								
							} else {
								if(itemLayoutSelected != mRelativeLayout) {
									// The old item goes back to the unselected colour before the
									// new one is tinted, so only one item shows the selection
									// colour.
									ImageView imageLayout = itemLayoutSelected.findViewById(R.id.imageLayout);
									setColorForItemSelect(imageLayout, colorItemLayout);
									
									itemLayoutSelected = mRelativeLayout;
									ImageView imageLayout2 = itemLayoutSelected.findViewById(R.id.imageLayout);
									setColorForItemSelect(imageLayout2, colorItemLayoutSelect);
									
									if(onListLayout != null) {
										onListLayout.OnItemLayoutClick(index);
									}
								}
							}
							
						} else if(onListLayout != null) {
							onListLayout.OnItemLayoutClick(index);
						}
					}
				});
				
				
			}
		});
	}
	
	/**
	 * Tint for items that are not selected.
	 */
	private int colorItemLayout = Color.parseColor("#8a8686");
	
	/**
	 * Tint for the selected item.
	 */
	private int colorItemLayoutSelect = Color.parseColor("#f9487a");
	
	@SuppressWarnings("deprecation")
	private void setColorForItemSelect(ImageView imageLayout, int color) {
		
		// With no drawable yet, for example before the thumbnail has loaded, nothing is tinted.
		Drawable myIcon = imageLayout.getDrawable();
        
		if (myIcon != null) {
        	// SRC_ATOP paints the colour only over the image's non-transparent pixels. The
        	// thumbnail keeps its shape while its colours are replaced.
        	myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        	imageLayout.setImageDrawable(myIcon);
        }
		
	}
	
	/**
	 * Counts every entry the asset folder lists. An IOException is printed and the count stays 0.
	 */
	private int getTotalLayouts(){
		int length = 0;
		String path = AppConst.ASSET_FOLDER_LAYOUT_NAME + indexGridStyle;
		try {
			String[] list = photoEditorActivity.getAssets().list(path);
			length = list.length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return length;
	}
	
	public void setVisibleLayout(final int visible){
		
		// Only acts on a real change, so repeated calls do not restart the fade.
		if(layoutListLayout.getVisibility() != visible) {
			
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					
					// No item yet (the strip is still being built, or empty): nothing to tint.
					if(itemLayoutSelected != null) {
						final ImageView imageLayout = itemLayoutSelected.findViewById(R.id.imageLayout);
						setColorForItemSelect(imageLayout, colorItemLayoutSelect);
					}
					
					layoutListLayout.setVisibility(visible);
					
					// Only showing fades; hiding happens at once.
					if(visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
			                    R.anim.fade_in);
						layoutListLayout.startAnimation(mAnimation);
					}
				}
			});
			
		}
		
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		// Apply and cancel both just close the strip. The layout choice was already sent when the
		// item was clicked.
		case R.id.layoutCancel:
			layoutCancel();
			break;
		case R.id.layoutApply:
			layoutCancel();
			break;

		default:
			break;
		}
	}
	
	private void layoutCancel() {
		setVisibleLayout(View.GONE);
		// The strip and the top toolbar swap places: hiding one shows the other.
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}
	
	/**
	 * Returns true when the strip was open and has been closed, so the caller stops handling back.
	 */
	public boolean onBackPressed() {
		
		if(layoutListLayout.getVisibility() == View.VISIBLE) {
			layoutCancel();
			return true;
		}
		
		return false;
	}

	public OnListLayout getOnListLayout() {
		return onListLayout;
	}

	public void setOnListLayout(OnListLayout onListLayout) {
		this.onListLayout = onListLayout;
	}

}
