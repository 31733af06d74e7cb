// Stand-in for the mylibsutil utility library (UtilLib): touch helpers, main-thread and
// background work, a loading dialog, the network state, random numbers and bitmap resizing.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;

public class UtilLib {

    private static final float PRESSED_SCALE = 0.9f;
    private static UtilLib sInstance;

    private final Random mRandom = new Random();
    // One worker thread, so background jobs run in the order they were given.
    private final Executor mBackground = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "UtilLib-background");
        thread.setDaemon(true);
        return thread;
    });
    private ProgressDialog mLoading;

    public static synchronized UtilLib getInstance() {
        if (sInstance == null) {
            sInstance = new UtilLib();
        }
        return sInstance;
    }

    /**
     * Press scales the view down; release restores it, and a release inside the view calls
     * OnCustomClick. A cancel (e.g. a parent scroll taking the gesture) only restores.
     */
    public void setOnCustomTouchViewScale(View view, final OnCustomClickListener listener) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setScaleX(PRESSED_SCALE);
                    v.setScaleY(PRESSED_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    if (isInside(v, event)) {
                        listener.OnCustomClick(v, event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /** The callers use both variants alike, so they share one behaviour. */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setOnCustomTouchViewScale(view, listener);
    }

    /**
     * Down on press; MoveOut once when the finger leaves the view (or the gesture is cancelled);
     * Up on a release inside that never left; Other for any other event, a release after leaving
     * included.
     */
    public void setOnCustomTouchView(View view, final OnCustomTouchListener listener) {
        final boolean[] out = new boolean[1];
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    out[0] = false;
                    listener.OnCustomTouchDown(v, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!out[0] && !isInside(v, event)) {
                        out[0] = true;
                        listener.OnCustomTouchMoveOut(v, event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (!out[0]) {
                        out[0] = true;
                        listener.OnCustomTouchMoveOut(v, event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!out[0] && isInside(v, event)) {
                        listener.OnCustomTouchUp(v, event);
                        break;
                    }
                    listener.OnCustomTouchOther(v, event);
                    break;
                default:
                    listener.OnCustomTouchOther(v, event);
                    break;
            }
            return true;
        });
    }

    private static boolean isInside(View v, MotionEvent event) {
        return event.getX() >= 0 && event.getX() < v.getWidth()
                && event.getY() >= 0 && event.getY() < v.getHeight();
    }

    /** Runs the work on the main thread after delay ms. */
    public void handlerDelay(final IHandler handler, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(handler::doWork, delay);
    }

    /** Posts the work to the main thread. */
    public void handlerDoWork(final IHandler handler) {
        new Handler(Looper.getMainLooper()).post(handler::doWork);
    }

    /** onDoBackGround(false) on the worker thread, then onCompleted on the main thread. */
    public void doBackGround(final IDoBackGround work) {
        mBackground.execute(() -> {
            work.onDoBackGround(false);
            new Handler(Looper.getMainLooper()).post(work::onCompleted);
        });
    }

    public void showLoading(Activity activity) {
        showLoading(activity, null, null);
    }

    /** A cancel listener makes the dialog cancellable by back; with null it is not. */
    public void showLoading(Activity activity, String message, DialogInterface.OnCancelListener onCancel) {
        hideLoading();
        mLoading = new ProgressDialog(activity);
        mLoading.setMessage(message);
        mLoading.setCancelable(onCancel != null);
        mLoading.setOnCancelListener(onCancel);
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        mLoading = null;
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A random int from min to max, both included: SaoBang's getRandomIndex(0, 1) must give 0 or
     * 1 for its left/right choice (with max excluded it would always be 0); CropActivity's
     * getRandomIndex(0, 3) == 0 then holds about one time in four.
     */
    public int getRandomIndex(int min, int max) {
        return min + mRandom.nextInt(max - min + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
