/*
 * Custom View that shows a bitmap fitted and centred, dims everything outside a crop window, and
 * lets touches move or resize that window. Both mWindow and the touch coordinates are kept in
 * bitmap pixels, and fitImage recomputes the view mapping on every draw and touch, so a size
 * change needs no extra handling. resetWindow runs whenever the bitmap, the ratio or the fixed
 * flag changes. getCroppedImageAsync copies the window's pixels on a background thread and passes
 * the result to the OnCropListener.
 */
package com.selravik.cute.photo.collage.frame.ui.components.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

/**
 * Shows an image fitted in the view with a crop window over it. The window is kept in the image's
 * own pixels, so a crop has the image's resolution. A drag inside the window moves it, a drag near
 * a corner resizes it, held to the aspect ratio while one is fixed.
 */
public class CropImageView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private final Matrix mMatrix = new Matrix();
	/**
	 * The crop window in bitmap pixels. It is kept inside the bitmap by the move and resize
	 * clamps.
	 */
	private final RectF mWindow = new RectF();
	/**
	 * The crop window mapped into view pixels, recomputed at each draw.
	 */
	private final RectF mShown = new RectF();
	/**
	 * The bitmap's fitted rectangle in view pixels.
	 */
	private final RectF mImage = new RectF();
	private final float mDensity = getResources().getDisplayMetrics().density;
	private Bitmap mBitmap;
	private OnCropListener mListener;
	private boolean mOval, mFixed;
	private int mRatioX = 1, mRatioY = 1;
	private float mScale, mLastX, mLastY;
	// The corner being dragged: -1 left/top, 1 right/bottom; 0 moves the window.
	private int mCornerX, mCornerY;

	public CropImageView(Context context) {
		super(context);
		// With the even-odd rule the window's shape, nested inside the image rectangle, leaves a
		// hole, so only the area outside the window is dimmed.
		mPath.setFillType(Path.FillType.EVEN_ODD);
	}

	public void setOnCropListener(OnCropListener listener) {
		mListener = listener;
	}

	/** Decodes and shows the image; an unreadable Uri shows nothing. */
	public void setImageUri(Uri uri) {
		try {
			InputStream in = getContext().getContentResolver().openInputStream(uri);
			mBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.e("CropImageView", "cannot read " + uri, e);
		}
		// With no bitmap, resetWindow returns at once and the window stays as it was.
		resetWindow();
	}

	public void setOval(boolean oval) {
		mOval = oval;
		invalidate();
	}

	/** While the ratio is fixed, a new one puts the window back to the largest of that ratio. */
	public void setAspectRatio(int x, int y) {
		mRatioX = x;
		mRatioY = y;
		// While the ratio is free, the new ratio is only stored and takes effect once fixing is
		// turned on.
		if (mFixed) resetWindow();
	}

	public void setFixedAspectRatio(boolean fixed) {
		mFixed = fixed;
		if (fixed) resetWindow();
	}

	/** Turns the image clockwise; the window goes back to its start. */
	public void rotateImage(int degrees) {
		if (mBitmap == null) return;
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);
		// Rotating can swap width and height, so a window from before the turn could fall outside
		// the new bitmap. That is why it is reset.
		mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		resetWindow();
	}

	/** Crops off the main thread and hands the part under the window to the listener on it. */
	public void getCroppedImageAsync() {
		// The bitmap, the rounded window and the oval flag are captured on the calling thread, so
		// later touches do not change the crop under way.
		final Bitmap source = mBitmap;
		final Rect r = new Rect();
		mWindow.round(r);
		final boolean oval = mOval;
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			Bitmap crop;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				// With no bitmap, crop stays null and the listener receives null.
				if (source == null) return;
				crop = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(crop);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				if (oval) {
					// Pixels outside the oval stay transparent.
					canvas.drawOval(new RectF(0, 0, r.width(), r.height()), paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				}
				// The source is drawn offset by the window's top-left, so only the pixels under
				// the window fall onto the crop canvas.
				canvas.drawBitmap(source, -r.left, -r.top, paint);
			}

			@Override
			public void onCompleted() {
				// mListener must be set before a crop is requested.
				mListener.OnCropComplete(crop);
			}
		});
	}

	/** The whole image, or the largest centred window of the fixed ratio. */
	private void resetWindow() {
		if (mBitmap == null) return;
		float bw = mBitmap.getWidth(), bh = mBitmap.getHeight(), w = bw, h = bh;
		// Integer ratios are multiplied across, so no division is needed for the test. For
		// example, 1200x800 at 1:1 gives 1200 > 800, so w = 800, and the window is (200, 0, 1000,
		// 800).
		if (mFixed && w * mRatioY > h * mRatioX) w = h * mRatioX / mRatioY;
		else if (mFixed) h = w * mRatioY / mRatioX;
		mWindow.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
		invalidate();
	}

	/** Fits the image in the view: mScale view pixels to an image pixel, placed at mImage. */
	private void fitImage() {
		float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		// min keeps the whole bitmap visible. For example, a 600x600 view and a 1200x800 bitmap
		// give 0.5, so the image is 600x400 and offset 100 down.
		mScale = Math.min(getWidth() / bw, getHeight() / bh);
		mImage.set(0, 0, bw * mScale, bh * mScale);
		mImage.offset((getWidth() - mImage.width()) / 2, (getHeight() - mImage.height()) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) return;
		fitImage();
		mMatrix.setScale(mScale, mScale);
		mMatrix.postTranslate(mImage.left, mImage.top);
		canvas.drawBitmap(mBitmap, mMatrix, null);
		// The window is mapped through the same matrix as the bitmap, so the outline sits over the
		// matching pixels.
		mMatrix.mapRect(mShown, mWindow);
		mPath.reset();
		mPath.addRect(mImage, Path.Direction.CW);
		if (mOval) mPath.addOval(mShown, Path.Direction.CW);
		else mPath.addRect(mShown, Path.Direction.CW);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0x99000000);
		canvas.drawPath(mPath, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setStrokeWidth(mDensity);
		canvas.drawRect(mShown, mPaint);
		if (mOval) canvas.drawOval(mShown, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBitmap == null) return false;
		fitImage();
		// The touch is converted to bitmap pixels, the same units as mWindow.
		float x = (event.getX() - mImage.left) / mScale, y = (event.getY() - mImage.top) / mScale;
		// The grab distance is 24 dp in view terms, converted to bitmap pixels. At density 2 and
		// scale 0.5 it is 96 bitmap pixels.
		float near = 24 * mDensity / mScale;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Left and top are tested before right and bottom, so in a window narrower than
				// twice near, the left or top edge wins.
				mCornerX = Math.abs(x - mWindow.left) < near ? -1 : Math.abs(x - mWindow.right) < near ? 1 : 0;
				mCornerY = Math.abs(y - mWindow.top) < near ? -1 : Math.abs(y - mWindow.bottom) < near ? 1 : 0;
				// A corner needs both axes near an edge. Anything else is a move, and a down
				// outside the window returns false, so the gesture's later events are not
				// received.
				if (mCornerX == 0 || mCornerY == 0) {
					mCornerX = mCornerY = 0;
					if (!mWindow.contains(x, y)) return false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
				if (mCornerX == 0) {
					// Each shift is clamped so the window stops at the bitmap's edges instead of
					// leaving them.
					mWindow.offset(Math.max(-mWindow.left, Math.min(x - mLastX, bw - mWindow.right)),
							Math.max(-mWindow.top, Math.min(y - mLastY, bh - mWindow.bottom)));
				} else {
					// The opposite corner stays put.
					float ax = mCornerX < 0 ? mWindow.right : mWindow.left, ay = mCornerY < 0 ? mWindow.bottom : mWindow.top;
					// Width is at least near and at most the room between the anchor and the
					// bitmap edge on the dragged side.
					float w = Math.min(Math.max(mCornerX * (x - ax), near), mCornerX < 0 ? ax : bw - ax);
					float h = Math.min(Math.max(mCornerY * (y - ay), near), mCornerY < 0 ? ay : bh - ay);
					// With a fixed ratio, the side that is too long for the other one is
					// shortened, so the window never grows past the clamps above.
					if (mFixed && w * mRatioY > h * mRatioX) w = h * mRatioX / mRatioY;
					else if (mFixed) h = w * mRatioY / mRatioX;
					float left = mCornerX < 0 ? ax - w : ax, top = mCornerY < 0 ? ay - h : ay;
					mWindow.set(left, top, left + w, top + h);
				}
				invalidate();
				break;
		}
		// The last point is stored in bitmap pixels on every event, including down, so the first
		// move measures from where the finger landed.
		mLastX = x;
		mLastY = y;
		return true;
	}
}
