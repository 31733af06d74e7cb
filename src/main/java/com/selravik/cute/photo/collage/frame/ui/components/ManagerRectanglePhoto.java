/*
 * Owns the collage's photo cells. A transparent container rectangle is sized to the main clipping
 * rectangle and holds one RectanglePhoto per frame, where cell i pairs with frame i.
 * addRectanglePhoto builds the cells, and the autoResize methods refit them to another layout; the
 * two-argument one first adds or removes cells at the end to match the frame count. autoLoadPhoto
 * fills the cells from files. loadPhotoFromURI and hideRectanglePhotoSelectMask act on the one
 * selected cell. onLoadResource has to run before cells are made, because each cell is given the
 * add-button region.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.net.Uri;
import android.util.Log;

import base.libs.myinterface.IClose;

import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.base.BaseObjectMainActivity;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ManagerRectanglePhoto extends BaseObjectMainActivity{
	
	private ITextureRegion btnAddITR;
	
	private RectanglePhoto rectanglePhotoSelected = null;
	
	private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<RectanglePhoto>();
	
	public ManagerRectanglePhoto(PhotoEditorActivity mainActivity) {
		super(mainActivity);
		
		// Zero-sized until addRectanglePhoto gives it the main rectangle's size; fully
		// transparent, so only the cells show.
		rectangleManagerRectanglePhoto = new Rectangle(0, 0, 0, 0,
				mainActivity.getVertexBufferObjectManager());
		rectangleManagerRectanglePhoto.setColor(Color.TRANSPARENT);
		rectangleManagerRectanglePhoto.setAlpha(0f);
		
	}

	@Override
	public void onLoadResource() {
		// Loads the 80 by 80 add-button region into the inherited atlas list; every cell shares
		// this one region.
		btnAddITR = photoEditorActivity.loadTextureRegion("button/", "btnAdd.png", 80, 80, mListBitmapTextureAtlas);
	}

	@Override
	public void onAttach() {
		
	}
	
	private Rectangle rectangleManagerRectanglePhoto;
	
	public void addRectanglePhoto(final PhotoEditorActivity mainActivity, final RectangleBaseClipping mRectangleMain, final ArrayList<ItemFrame> mListItemFrames) {
		
		// The container matches the main rectangle and sits at its origin, so frame coordinates
		// become positions inside the main rectangle.
		rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
		rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
		rectangleManagerRectanglePhoto.setPosition(0, 0);
		mRectangleMain.attachChild(rectangleManagerRectanglePhoto);
		
		// Cell i is built from frame i; the index-based methods below rely on this pairing.
		for(int i = 0; i < mListItemFrames.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);
			RectanglePhoto mRectanglePhoto = new RectanglePhoto(mainActivity,
                    this,
                    btnAddITR,
                    mItemFrame.getpXStart(),
                    mItemFrame.getpYStart(),
                    mItemFrame.getpWidth(),
                    mItemFrame.getpHeight(),
                    mainActivity.getVertexBufferObjectManager());
			rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
			
			listRectanglePhoto.add(mRectanglePhoto);
			// The first cell made becomes the selection if none exists yet.
			if(rectanglePhotoSelected == null) {
				rectanglePhotoSelected = mRectanglePhoto;
			}
		}
	}
	
	public void resizeAllRectanglePhoto(final ArrayList<ItemFrame> mListItemFrames) {
		
		// Loops over the cells, so the frame list needs at least as many entries; a shorter list
		// throws IndexOutOfBoundsException.
		for(int i = 0; i < listRectanglePhoto.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			
			mRectanglePhoto.resizeRectanglePhoto(
					mItemFrame.getpXStart(),
					mItemFrame.getpYStart(),
					mItemFrame.getpWidth(),
					mItemFrame.getpHeight());
		}
		
	}
	
	/**
	 * Cleared by autoLoadPhoto and set back to true by the last cell's close callback.
	 */
	private boolean isSpriteForTools = true;
	
	public void autoLoadPhoto(ArrayList<String> pathList) {
		// A null or empty list leaves the cells and the flag unchanged. Otherwise path i goes to
		// cell i, so the list needs at least one path per cell.
		if(pathList != null && pathList.size() > 0) {
			
			isSpriteForTools = false;
			
			for(int i = 0; i < listRectanglePhoto.size(); i++) {
				final RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
				String path = pathList.get(i);
				
				// Only the last cell gets a callback. It restores the flag and calls
				// setFirstShow(true) on the bottom toolbar.
				if(i == listRectanglePhoto.size() - 1) {
					mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), new IClose() {
						
						@Override
						public void onClose() {
							isSpriteForTools = true;
							photoEditorActivity.getToolsBottom().setFirstShow(true);
						}
					}, false);
				} else {
					mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), null, false);
				}
				
			}
			
		}
	}
	
	/**
	 * Keeps the current cell count and refits each cell to the frames of the given style and
	 * sub-style.
	 */
	public void autoResize(final RectangleBaseClipping mRectangleMain, final int indexGridStyle, final int indexOfStyle) {
		
		// The container follows the main rectangle's new size.
		rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
		rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
		
		final ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(
				mRectangleMain, indexGridStyle, indexOfStyle);
		
		// The cell count is kept, so the frame list for this style and sub-style must have at
		// least that many entries.
		for(int i = 0; i < listRectanglePhoto.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			
			// Bounds are set first; resizeMask and autoResizePhotoFollowParent are then called on
			// the updated cell.
			mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
			
			mRectanglePhoto.setWidth(mItemFrame.getpWidth());
			mRectanglePhoto.setHeight(mItemFrame.getpHeight());
			
			mRectanglePhoto.resizeMask();
			
			mRectanglePhoto.autoResizePhotoFollowParent();
		}
	}
	
	public void autoResize(final RectangleBaseClipping mRectangleMain, final int indexGridStyle) {
		
		rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
		rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
		
		final ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(
				mRectangleMain, indexGridStyle);
		
		// add or remove photo rectangles to match the number of frames
		int totalLayoutPhoto = mListItemFrames.size();
		// New cells start at 0,0 with no size, and the fit loop below sizes them. For example, 2
		// cells and 4 frames adds 2 cells.
		if(totalLayoutPhoto > listRectanglePhoto.size()) {
			int totalPhotoAdd = totalLayoutPhoto - listRectanglePhoto.size();
			for(int i = 0; i < totalPhotoAdd; i++) {
				
				RectanglePhoto mRectanglePhoto = new RectanglePhoto(photoEditorActivity,
	                    this,
	                    btnAddITR,
	                    0,
	                    0,
	                    0,
	                    0,
	                    photoEditorActivity.getVertexBufferObjectManager());
				rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
				
				listRectanglePhoto.add(mRectanglePhoto);
			}
			
			Log.e("TAG", "C\u1ea7n th\u00eam totalPhotoAdd = " + totalPhotoAdd);
		} else if(totalLayoutPhoto < listRectanglePhoto.size()) {
			int totalPhotoDelete = listRectanglePhoto.size() - totalLayoutPhoto;
			
			// Removes from the end, so the remaining cells keep their index pairing. For example,
			// 4 cells and 2 frames removes index 3, then index 2.
			for(int i = 0; i < totalPhotoDelete; i++) {
				int indexDelete = listRectanglePhoto.size() - 1;
				RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(indexDelete);
				listRectanglePhoto.remove(indexDelete);
				// If the selected cell is removed, the selection moves to the first remaining
				// cell.
				if(mRectanglePhoto == rectanglePhotoSelected) {
					rectanglePhotoSelected = listRectanglePhoto.get(0);
				}
				// The cell is already out of the list when it is destroyed and taken off the
				// scene.
				mRectanglePhoto.onDestroy();
				photoEditorActivity.removeEntity(mRectanglePhoto);
			}
			
			Log.e("TAG", "C\u1ea7n x\u00f3a totalPhotoDelete = " + totalPhotoDelete);
		}
		
		
		
		// fit each photo rectangle to its frame
		if(mListItemFrames.size() == listRectanglePhoto.size()) {
			for(int i = 0; i < listRectanglePhoto.size(); i++) {
				ItemFrame mItemFrame = mListItemFrames.get(i);
				RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
				
				mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
				
				mRectanglePhoto.setWidth(mItemFrame.getpWidth());
				mRectanglePhoto.setHeight(mItemFrame.getpHeight());
				
				mRectanglePhoto.resizeMask();
				
				mRectanglePhoto.autoResizePhotoFollowParent();
			}
		}
		
	}
	
	/**
	 * Applies one AndEngine colour to every cell's rectangle; the components are floats from 0 to
	 * 1.
	 */
	public void setBackgroundColorForAll(float pRed, float pGreen, float pBlue, float pAlpha) {
		
		for(int i = 0; i < listRectanglePhoto.size(); i++) {
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.setColor(pRed, pGreen, pBlue, pAlpha);
		}
		
	}
	
	public void hideAllMask() {
		for(int i = 0; i < listRectanglePhoto.size(); i++) {
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.hideMask();
		}
	}
	
	public void showAllMask() {
		for(int i = 0; i < listRectanglePhoto.size(); i++) {
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.showMask();
		}
	}
	
	public void hideRectanglePhotoSelectMask() {
		if(rectanglePhotoSelected != null) {
			rectanglePhotoSelected.hideMask();
		}
	}
	
	/**
	 * Expects a selected cell and calls reLoad with the URI alone.
	 */
	public void loadPhotoFromURI(Uri uri) {
		rectanglePhotoSelected.reLoad(uri);
	}
	
	/**
	 * Does nothing when no cell is selected. It passes true where autoLoadPhoto passes false.
	 */
	public void loadPhotoFromURI(Uri uri, IClose iClose) {
		if(rectanglePhotoSelected != null) {
			rectanglePhotoSelected.reLoad(uri, iClose, true);
		}
	}

	public RectanglePhoto getRectanglePhotoSelected() {
		return rectanglePhotoSelected;
	}

	public void setRectanglePhotoSelected(RectanglePhoto rectanglePhotoSelected) {
		this.rectanglePhotoSelected = rectanglePhotoSelected;
	}
	public boolean isSpriteForTools() {
		return isSpriteForTools;
	}

	public void setSpriteForTools(boolean spriteForTools) {
		this.isSpriteForTools = spriteForTools;
	}

}
