/*
 * Puts one photo into a single collage cell and keeps it covering the cell. reLoad decodes the Uri
 * on a background thread, down-sampled so the longer side is at most MAX_PHOTO_SIZE, and setPhoto
 * then builds a texture and sprite from the bitmap. autoResizePhotoFollowParent re-fits the photo,
 * its filter child and the add button whenever the cell is resized. A touch makes this cell the
 * manager's selection and shows the tinted mask. The cell registers itself as a scene touch area
 * when built, and onDestroy removes that registration and frees the photo's texture.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.myinterface.IClose;

import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;

import java.io.IOException;
import java.io.InputStream;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One collage cell: its photo covers the cell and is centred, clipped to the cell. While it has no
 * photo it shows the add button. A tap selects the cell; a tap on the add button picks a photo.
 */
public class RectanglePhoto extends RectangleBaseClipping {

	/** Longest side of a decoded photo, in pixels. */
	private static final int MAX_PHOTO_SIZE = 1024;

	/**
	 * The activity supplies the scene, texture manager, content resolver and the add-photo action.
	 */
	private PhotoEditorActivity photoEditorActivity;

	/**
	 * The manager tracks which cell is selected, so that only one mask shows at a time.
	 */
	private ManagerRectanglePhoto managerRectanglePhoto;

	private Sprite btnAdd;

	private Rectangle mask;

	private Sprite photo;
	/**
	 * The last decoded bitmap is kept after the sprite is built and handed out by getPhotoBitmap.
	 */
	private Bitmap photoBitmap;

	/**
	 * The atlas is sized exactly to the bitmap and holds only this photo. removePhoto unloads it.
	 */
	private BitmapTextureAtlas photoAtlas;

	/**
	 * Set only after a decode succeeds, so a failed reLoad keeps the earlier Uri.
	 */
	private Uri photoUri;

	public RectanglePhoto(PhotoEditorActivity photoEditorActivity, ManagerRectanglePhoto managerRectanglePhoto,
			ITextureRegion btnAddITR, float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.photoEditorActivity = photoEditorActivity;
		this.managerRectanglePhoto = managerRectanglePhoto;

		btnAdd = new Sprite(0, 0, btnAddITR, pVertexBufferObjectManager);
		attachChild(btnAdd);

		// The mask covers the whole cell with a translucent tint and stays hidden until the cell
		// is selected.
		mask = new Rectangle(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
		mask.setColor(0.98f, 0.28f, 0.48f, 0.3f);
		mask.setVisible(false);
		attachChild(mask);

		autoResizePhotoFollowParent();
		// Registering makes the cell receive scene touches. onDestroy has to unregister it, or the
		// scene keeps routing touches to a removed cell.
		photoEditorActivity.getScene().registerTouchArea(this);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the finger-up event acts. Down and move events are still claimed by the return
		// below.
		if (pSceneTouchEvent.isActionUp()) {
			// The previous cell's mask is hidden before this cell becomes the selection, so a
			// single mask shows.
			managerRectanglePhoto.hideRectanglePhotoSelectMask();
			managerRectanglePhoto.setRectanglePhotoSelected(this);
			showMask();
			// The tap opens the photo picker only while the cell is empty and the touch falls
			// inside the add button. A tap elsewhere in an empty cell only selects it.
			if (photo == null && btnAdd.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				photoEditorActivity.OnAddPhotoClick();
			}
		}
		return true;
	}

	public void showMask() {
		mask.setVisible(true);
	}

	public void hideMask() {
		mask.setVisible(false);
	}

	/**
	 * Call this after any size change. The mask was created at the first size and does not follow
	 * the cell on its own.
	 */
	public void resizeMask() {
		mask.setWidth(getWidth());
		mask.setHeight(getHeight());
	}

	public void resizeRectanglePhoto(float pX, float pY, float pWidth, float pHeight) {
		setPosition(pX, pY);
		setWidth(pWidth);
		setHeight(pHeight);
		resizeMask();
		autoResizePhotoFollowParent();
	}

	/**
	 * Centres the add button, and scales the photo to cover the cell, centred on it.
	 */
	public void autoResizePhotoFollowParent() {
		// The button is centred in the cell, and it ends up partly outside when the cell is
		// smaller than the button.
		btnAdd.setPosition((getWidth() - btnAdd.getWidth()) / 2, (getHeight() - btnAdd.getHeight()) / 2);
		if (photo != null) {
			ITextureRegion region = photo.getTextureRegion();
			// The larger of the two ratios makes the photo cover the cell. For example, a 300x200
			// cell and a 1000x500 texture give max(0.3, 0.4) = 0.4, so the photo is 400x200 at x =
			// -50, and the 50-pixel overflow on each side is clipped.
			float scale = Math.max(getWidth() / region.getWidth(), getHeight() / region.getHeight());
			photo.setWidth(region.getWidth() * scale);
			photo.setHeight(region.getHeight() * scale);
			photo.setPosition((getWidth() - photo.getWidth()) / 2, (getHeight() - photo.getHeight()) / 2);
			// A filter laid over the photo (its child) covers it.
			for (int i = 0; i < photo.getChildCount(); i++) {
				((Sprite) photo.getChildByIndex(i)).setSize(photo.getWidth(), photo.getHeight());
			}
		}
	}

	public void reLoad(Uri uri) {
		// The convenience form shows the loading dialog and gives no completion callback.
		reLoad(uri, null, true);
	}

	/**
	 * Decodes the photo off the main thread, then puts it in the cell. iClose, when given, is
	 * called when the load ends, with or without a photo. isShowLoading shows the loading dialog
	 * meanwhile.
	 */
	public void reLoad(final Uri uri, final IClose iClose, final boolean isShowLoading) {
		if (isShowLoading) {
			UtilLib.getInstance().showLoading(photoEditorActivity);
		}
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			Bitmap bitmap;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				try {
					// A failed open or decode is only logged. bitmap stays null, and onCompleted
					// then leaves the cell unchanged.
					bitmap = decodeBitmap(uri);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCompleted() {
				// A new photo is set only when the decode produced a bitmap. iClose still runs
				// either way, and the loading dialog is still closed.
				if (bitmap != null) {
					setPhoto(bitmap);
					photoUri = uri;
				}
				if (isShowLoading) {
					UtilLib.getInstance().hideLoading();
				}
				if (iClose != null) {
					iClose.onClose();
				}
			}
		});
	}

	private Bitmap decodeBitmap(Uri uri) throws IOException {
		ContentResolver resolver = photoEditorActivity.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, so no pixels are held in memory yet.
		options.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// The sample size doubles until the longer side fits. For a 4000-pixel side: 4000/1 and
		// 4000/2 are over 1024, and 4000/4 = 1000 is not, so the image decodes at a quarter of its
		// size.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PHOTO_SIZE) {
			options.inSampleSize *= 2;
		}
		in = resolver.openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	private void setPhoto(final Bitmap bitmap) {
		// Any earlier photo is removed first, so its atlas is unloaded before a new one is
		// created.
		removePhoto();
		photoBitmap = bitmap;
		photoAtlas = new BitmapTextureAtlas(photoEditorActivity.getTextureManager(), bitmap.getWidth(), bitmap.getHeight());
		photo = new Sprite(0, 0, BitmapTextureAtlasTextureRegionFactory.createFromSource(photoAtlas,
				new IBitmapTextureAtlasSource() {

					@Override
					public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
						return bitmap;
					}
				}, 0, 0), getVertexBufferObjectManager());
		// The atlas is loaded before the sprite is attached, so the texture is there by the time
		// the sprite is drawn.
		photoAtlas.load();
		attachChild(photo);
		// The mask is detached and attached again so that it comes after the new photo among the
		// children and tints over it.
		mask.detachSelf();
		attachChild(mask);
		btnAdd.setVisible(false);
		autoResizePhotoFollowParent();
	}

	private void removePhoto() {
		if (photo != null) {
			photo.detachSelf();
			photoAtlas.unload();
			photo = null;
		}
	}

	public Sprite getPhoto() {
		return photo;
	}

	public Bitmap getPhotoBitmap() {
		return photoBitmap;
	}

	public Uri getPhotoUri() {
		return photoUri;
	}

	/**
	 * Both steps are needed to let the cell go: unloading the photo's texture, and removing it
	 * from the scene's touch areas.
	 */
	public void onDestroy() {
		removePhoto();
		photoEditorActivity.getScene().unregisterTouchArea(this);
	}
}
