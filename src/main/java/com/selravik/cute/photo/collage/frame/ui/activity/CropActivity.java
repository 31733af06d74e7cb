/*
 * Lets the user crop an image whose Uri arrives in the launching Intent, then writes the result to
 * a fixed PNG file and returns that file's path to the caller. onCreate installs a CropFragment
 * for the rectangle preset, builds the aspect-ratio strip and wires the touch handlers. The shape,
 * ratio and free-crop buttons either replace the fragment or push mCropImageViewOptions into it.
 * Apply asks the fragment's crop view for an asynchronous crop, which arrives in OnCropComplete.
 * That stores the bitmap and saves it, either directly or after the storage permission request
 * returns through onRequestPermissionsResult; a successful save may show a full-screen ad before
 * returnActivity sets RESULT_OK.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.AppUtils;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.RequestCode;
import com.selravik.cute.photo.collage.frame.ui.components.crop.CropFragment;
import com.selravik.cute.photo.collage.frame.ui.components.crop.CropImageViewOptions;
import com.selravik.cute.photo.collage.frame.ui.components.crop.CropPreset;
import com.selravik.cute.photo.collage.frame.ui.components.crop.OnCropListener;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class CropActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener, OnCropListener {


    /**
     * Intent extra key for the Uri of the image to crop; onCreate reads it, and each new
     * CropFragment is built from it.
     */
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";
    public Uri mCropImageUri;
    /**
     * The fragment currently in frameCrop, which setMainFragmentByPreset or setCurrentFragment
     * sets. The rotate, ratio, free-crop and apply handlers all dereference it, so it must be set
     * before any of them fires.
     */
    private CropFragment mCurrentFragment;
    /**
     * The last crop result, stored by OnCropComplete. startSavePhoto writes this field, so it must
     * be assigned before a save runs, including a save that starts after the permission prompt.
     */
    private Bitmap bitmap;
    private LinearLayout btnCustomCrop;
    private ImageView imageRotateCrop;
    private TextView textRotateCrop;
    private ImageView cropCancel, cropApply, cropRec, cropOval;
    /**
     * Fixed output file inside folderTemp, built in onCreate. Every successful crop overwrites
     * this same file, and returnActivity sends this path back.
     */
    public String pathFileSaveForOtherApp = "";
    public String folderTemp = "";
    /**
     * Shared options object that the ratio items and the free-crop button change and then reapply
     * to the fragment. A chosen ratio therefore stays in effect until free crop clears
     * fixAspectRatio; setCurrentOptions can swap the whole object.
     */
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();
    private LinearLayout cropRotate;

    private LinearLayout listRatio;
    private HorizontalScrollView hRatio;

    private int heightRatio = 0;
    /**
     * Parallel to defineRatio: entry i here is the icon for ratio i there, so both arrays must
     * keep the same length and order, because loadRatio walks idRatio.length and indexes
     * defineRatio with the same i.
     */
    private int idRatio[] = {R.drawable.r_1_1, R.drawable.r_2_3, R.drawable.r_3_2, R.drawable.r_3_4, R.drawable.r_3_5, R.drawable.r_4_3, R.drawable.r_4_5, R.drawable.r_5_3, R.drawable.r_5_4, R.drawable.r_9_16, R.drawable.r_10_16, R.drawable.r_16_9, R.drawable.r_16_10};
    /**
     * x is the width part and y the height part, so Point(9, 16) is labelled "9 : 16" and locks
     * the crop frame to 9:16.
     */
    private Point[] defineRatio = new Point[]{new Point(1, 1), new Point(2, 3), new Point(3, 2), new Point(3, 4), new Point(3, 5), new Point(4, 3), new Point(4, 5), new Point(5, 3), new Point(5, 4), new Point(9, 16), new Point(10, 16), new Point(16, 9), new Point(16, 10)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature to be called before setContentView, which is why
        // it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mCropImageUri = getIntent().getParcelableExtra(BUNDLE_KEY_URI_CROP);
        } else {
            finish();
        }

        cropCancel = findViewById(R.id.cropCancel);
        cropApply = findViewById(R.id.cropApply);
        cropRec = findViewById(R.id.cropRec);
        cropOval = findViewById(R.id.cropOval);
        btnCustomCrop = findViewById(R.id.btnCustomCrop);
        cropRotate = findViewById(R.id.cropRotate);
        imageRotateCrop = findViewById(R.id.imageRotateCrop);
        textRotateCrop = findViewById(R.id.textRotateCrop);

        hRatio = findViewById(R.id.hRatio);
        listRatio = findViewById(R.id.listRatio);

        // After recreation the FragmentManager restores the previous fragment itself, so a new
        // rectangle fragment is only created on a fresh start.
        if (savedInstanceState == null) {
            setMainFragmentByPreset(CropPreset.RECT);
        }

        loadRatio();

        // These five views report taps through OnCustomClick, which forwards to onClick's switch
        // on the view id.
        UtilLib.getInstance().setOnCustomTouchViewScale(cropCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropRec, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropOval, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnCustomCrop, this);

        // Pressing the button highlights its text and icon, and moving out or releasing restores
        // them. Only the release callback rotates the crop view, by 90 degrees.
        UtilLib.getInstance().setOnCustomTouchView(cropRotate, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop_select);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {

            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
                mCurrentFragment.mCropImageView.rotateImage(90);
            }

        });


        pathFileSaveForOtherApp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP + "/" + ".cropTmp.png";
        folderTemp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP;

        // With the Facebook path chosen, an AdMob banner goes into the same layoutAds container
        // only when the Facebook banner reports an error; otherwise AdMob is added directly.
        ManagerAds.getInstance(this).reloadAds(this);
        if (ManagerAds.getInstance(this).isFacebook()) {
            FacebookAds.getInstance().setMyAdViewAdListener(new FacebookAds.MyAdViewAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onError() {
                    AdmobAds.getInstance().addAdView_For_LayoutView(CropActivity.this, R.id.layoutAds, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
                }
            });
            FacebookAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAds, "YOUR_FACEBOOK_PLACEMENT_ID");
        } else {
            AdmobAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAds, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
        }
    }

    /**
     * Inflates one item per ratio into a detached LinearLayout inside onDoBackGround. onCompleted
     * then attaches the finished row to listRatio with a single addView.
     */
    private void loadRatio() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {

                // The count comes from idRatio, while the loop also indexes defineRatio, which is
                // why the two arrays must match in length.
                int totalRatio = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this, R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < totalRatio; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(CropActivity.this, R.layout.item_ratio, null);

                    ImageView iconRatio = mRelativeLayout.findViewById(R.id.iconRatio);
                    iconRatio.setBackgroundResource(idRatio[i]);

                    TextView nameRatio = mRelativeLayout.findViewById(R.id.nameRatio);
                    Point point = defineRatio[i];
                    nameRatio.setText(point.x + " : " + point.y);

                    // The index is copied into a final local so each listener keeps its own
                    // position. For example, tapping the fourth item uses defineRatio[3] = (3, 4).
                    final int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mRelativeLayout, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {

                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    Point ratio = defineRatio[index];
                                    // Locks the crop frame to the tapped ratio, for example
                                    // Pair(16, 9) for "16 : 9", then reapplies the whole options
                                    // object to the current fragment.
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<>(ratio.x, ratio.y);
                                    mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                                }
                            });
                        }
                    });

                    mLinearLayout.addView(mRelativeLayout);
                }
            }

            @Override
            public void onCompleted() {

                listRatio.addView(mLinearLayout);
            }
        });
    }

    /**
     * Replaces the main Fragment depending on the selected crop preset.
     *
     * @param preset The preset to be represented by the main Fragment
     */
    private void setMainFragmentByPreset(CropPreset preset) {
        final FragmentManager fragmentManager = getFragmentManager();
        // Each call builds a fresh fragment from the same source Uri with this activity as its
        // listener. replace then removes whatever fragment frameCrop held.
        mCurrentFragment = new CropFragment(this, preset, mCropImageUri);
        fragmentManager.beginTransaction().replace(R.id.frameCrop, mCurrentFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cropRec:
                setMainFragmentByPreset(CropPreset.RECT);
                break;
            case R.id.cropOval:
                setMainFragmentByPreset(CropPreset.CIRCULAR);
                break;
            case R.id.btnCustomCrop:
                // Free crop only clears the lock and leaves aspectRatio holding the last chosen
                // pair.
                mCropImageViewOptions.fixAspectRatio = false;
                mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                break;
            case R.id.cropCancel:
                onBackPressed();
                break;
            case R.id.cropApply:
                // The crop runs asynchronously, so its result comes back through OnCropComplete,
                // not from this call.
                mCurrentFragment.mCropImageView.getCroppedImageAsync();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // If the permission is granted, the save resumes with the bitmap that OnCropComplete
        // already stored. If it is denied and no rationale should be shown, asking again will not
        // prompt, so the user is offered the app settings screen. Otherwise the deny dialog offers
        // to ask again.
        if (requestCode == RequestCode.SAVE_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                }
            }
        }
    }

    /**
     * The positive button requests the same permission with the same request code, which leads
     * back into onRequestPermissionsResult. The negative button does nothing, leaving the crop
     * unsaved.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(CropActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(CropActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    private void openAppSettings() {

        // The positive button opens this package's settings page through ExtraUtils; the negative
        // button only dismisses the dialog.
        AppUtils.showRememberDialog(CropActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(CropActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    public void startSavePhoto() {

        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {

                // mkdirs creates any missing parent folders as well, so the PNG write has a target
                // directory.
                File file = new File(folderTemp);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // On success, the path is returned either once the ad closes or at once. On
                // failure a toast appears and the activity stays open, so the user can try again.
                boolean isSave = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);
                if (isSave) {

                    // Show a full-screen ad on roughly one save in four (both bounds can come out)
                    if (UtilLib.getInstance().getRandomIndex(0, 3) == 0) {
                        ManagerAds.getInstance(CropActivity.this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
                            @Override
                            public void OnCloseAds(boolean isShowAds) {
                                returnActivity();
                            }
                        });
                    } else {
                        returnActivity();
                    }

                    Log.e("TAG", "save crop = " + pathFileSaveForOtherApp);
                } else {
                    T.show(R.string.error_save_image);
                }
            }
        });
    }


    private void returnActivity() {
        // Only the file path goes back, under BUNDLE_KEY_PATH_FILE_CROP, and the caller reads the
        // image from that path.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP, pathFileSaveForOtherApp);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    @Override
    public void OnCropComplete(Bitmap bitmap) {
        // The bitmap is stored before the permission check so a save started later from
        // onRequestPermissionsResult can use it. A null result starts no save and no return.
        this.bitmap = bitmap;
        if (bitmap != null) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                AppUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both banners are torn down because either one may have been added in onCreate.
        AdmobAds.getInstance().onDestroyAdView();
        FacebookAds.getInstance().onDestroyAdView();
    }

    /**
     * Set the current fragment for image cropping.
     *
     * @param fragment The shown Fragment
     */
    public void setCurrentFragment(CropFragment fragment) {
        // Overwrites the reference that setMainFragmentByPreset set, and later rotate, ratio and
        // apply actions go to this fragment.
        this.mCurrentFragment = fragment;
    }

    /**
     * Set the crop image view options.
     *
     * @param options The applied fragment options
     */
    public void setCurrentOptions(CropImageViewOptions options) {
        // Later ratio and free-crop taps change the passed instance, not the previous object.
        this.mCropImageViewOptions = options;
    }

}
