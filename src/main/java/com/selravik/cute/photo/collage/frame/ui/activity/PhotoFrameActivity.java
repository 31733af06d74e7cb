/*
 * Shows a two-page pager of photo frames and returns the frame the user picks to the calling
 * screen as a saved PNG path. Page 0 lists frame categories and page 1 lists the frames of the
 * chosen category. On create, category data comes either from the network or from JSON cached in
 * shared preferences, depending on an open-count reload check and connectivity, and every
 * successful fetch rewrites that cache. Both fragments call back through onPassDataToActivity. It
 * stores the chosen category and moves to page 1, or, once write-storage permission is granted,
 * downloads the frame with Glide, saves it and finishes with RESULT_OK.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.AppUtils;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.custom.NonSwipeableViewPager;
import com.selravik.cute.photo.collage.frame.ui.fragment.FrameCategoryFragment;
import com.selravik.cute.photo.collage.frame.ui.fragment.ListFrameFragment;
import com.selravik.cute.photo.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.Redirect;
import com.selravik.cute.photo.collage.frame.ui.model.Data;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Hosts both pager fragments through ICommunicateActivity: they push clicks in and read the chosen
 * category back out.
 */
public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {

    private static final String TAG = "PhotoFrameActivity";
    @Bind(R.id.image_back)
    ImageView buttonBackHome;

    @Bind(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;

    @Bind(R.id.text_action_bar_title)
    TextView textTitle;


    @Bind(R.id.view_shadow_top_common)
    View viewShadow;
    /**
     * Category picked on page 0; it is used for page 1's title, returned by getDataFromActivity
     * and put into the result intent.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * Frame item and click position are kept in fields so the save can be replayed from
     * onRequestPermissionsResult after the permission prompt.
     */
    private PhotoFrames mPhotoFrameSelected;
    private int mPhotoFramePosition;
    private List<PhotoFrames> arrData;
    private String mJsonCached;

    /**
     * Request code matched in onRequestPermissionsResult to resume the pending frame save.
     */
    private static final int REQUEST_WRITE_STORAGE = 1212;


    /**
     * Fixed page count: 0 is the category list, 1 is the frame list.
     */
    private static final int MAX_PAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);

        setPageTitle(getString(R.string.text_title_photo_frames));

        // The back icon goes through onBackPressed, so on page 1 it steps back to page 0 rather
        // than closing.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                onBackPressed();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixed title. Other pages show the category name, using
                // getNameEn when the upper-cased locale is EN and getNameVi otherwise. With no
                // category chosen the title stays as it was.
                if (position == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                } else {
                    if (mPhotoCategorySelected != null) {
                        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
                            setPageTitle(mPhotoCategorySelected.getNameEn());
                        } else {
                            setPageTitle(mPhotoCategorySelected.getNameVi());
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Counts this open; IsReload then decides whether a network refresh is due. If no refresh
        // is due, or there is no connection, the cache path is taken.
        CacheCounter.getInstance().countOpenApp(AppConst.SHARF_CACHE_FRAMES_COUNTER, AppConst.RELOAD_FRAMES_TIME_POINT);
        if(CacheCounter.getInstance().IsReload()){
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
    }

    /**
     * An empty cache falls back to a network fetch. With no connection either, the activity shows
     * a message and finishes, because the pager would have nothing to show.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            Gson gson = new Gson();
            // Parses the same Data shape that getListCategoryFrames serialised, so the cached and
            // network paths yield the same list.
            Data data = gson.fromJson(mJsonCached, Data.class);
            arrData = data.getListPhotoFrames();
            setFramesAdapter();
        }
    }

    private void setPageTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() == 0) {
            // RESULT_CANCELED tells the caller that no frame was chosen.
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void cacheFramesData(String data) {
        SharePrefUtils.putString(AppConst.SHARF_CACHE_FRAMES, data);
    }


    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        // The loading dialog shown here is hidden in both the success and the failure callback.
        UtilLib.getInstance().showLoading(this);
        // Requests categories for the current locale in lower case, unlike the upper-case
        // comparison used for titles.
        getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> networkResponse) {
                UtilLib.getInstance().hideLoading();
                Data data = networkResponse.getData();
                arrData = data.getListPhotoFrames();
                L.e("getListCategoryFrames arrData = "+ arrData);


                Gson gson = new Gson();
                // The whole Data object is re-serialised and overwrites any earlier cache, so
                // later offline opens load this list.
                String json = gson.toJson(data);
                cacheFramesData(json);

                setFramesAdapter();
            }

            @Override
            public void onFailed(NetworkError networkError) {
                L.d(TAG, "getListCategoryFrames failed > " + networkError.getMessage());
                UtilLib.getInstance().hideLoading();
                // Get cached data
                mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "");
                // On network failure, any cached JSON is used before the activity gives up and
                // finishes.
                if (!TextUtils.isEmpty(mJsonCached)) {
                    L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                    Gson gson = new Gson();
                    Data data = gson.fromJson(mJsonCached, Data.class);
                    arrData = data.getListPhotoFrames();
                    setFramesAdapter();
                } else {
                    T.show(R.string.message_not_connect_network);
                    finish();
                }
            }
        });
    }


    private void setFramesAdapter() {
        // A null or empty list leaves the pager without an adapter, so no fragments are built from
        // missing data.
        if (arrData == null || arrData.isEmpty()) {
            return;
        }
        // Both the fetch path and the cache path end here, and each call installs a fresh adapter.
        ListCategoryFrameAdapter mAdapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    private void nextToListFrame() {
        mViewPager.setCurrentItem(1);
    }


    /**
     * The result carries the saved PNG path and the category chosen on page 0.
     */
    private void finishActivityAndReturn(String path, final PhotoFrames typeFrame) {
        Intent intent = new Intent();
        intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, path);
        intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, mPhotoCategorySelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void savePhotoFrameToTemp(final PhotoFrames photo, final int position) {
        // The frames folder must exist before the PNG is written under it.
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);
        UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
        // The download URL and the save path are both formatted from the same category folder name
        // and click position, so each frame maps to its own local file.
        String url = String.format(Locale.getDefault(), AppConst.URL_PHOTO_FRAME_IMAGE, photo.getNameFolder(), position);
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                UtilLib.getInstance().hideLoading();
                String savePath = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH, photo.getNameFolder(), position);
                // Only a successful PNG write finishes the activity; a failed write keeps the user
                // on the list with an error toast.
                if (ExtraUtils.saveBitmapToPNG(resource, savePath)) {
                    finishActivityAndReturn(savePath, photo);
                } else {
                    T.show(R.string.error_save_image);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Hide custom loading view
                UtilLib.getInstance().hideLoading();
                T.show(R.string.error_save_image);
            }

            // A cleared load also dismisses the loading dialog so that it is not left on screen.
            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Hide custom loading view
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the category fragment built with the loaded list. Every other
            // position gets the frame-list fragment, which receives only the activity and can call
            // getDataFromActivity for the chosen category.
            return position == 0 ? FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this) : ListFrameFragment.newInstance(PhotoFrameActivity.this);
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }


    //---------- COMMUNICATE WITH FRAGMENTS ---------//
    @Override
    public void onPassDataToActivity(Redirect redirect, Object data, int position) {
        // Data that is not a PhotoFrames is ignored, as is any redirect other than the two handled
        // here.
        if (data instanceof PhotoFrames) {
            switch (redirect) {
                case FRAME_CATEGORY_CLICK:
                    // The category is stored before the page switch, so the title listener and
                    // page 1 can already read it.
                    mPhotoCategorySelected = (PhotoFrames) data;
                    nextToListFrame();
                    break;

                case PHOTO_FRAME_ITEM_CLICK:
                    mPhotoFrameSelected = (PhotoFrames) data;
                    // The click position is written into the item and kept in a field so the
                    // permission callback can replay the same save.
                    mPhotoFrameSelected.setPositionClick(position);
                    mPhotoFramePosition = position;
                    // When permission is missing, this call starts a request and the save resumes
                    // from onRequestPermissionsResult instead.
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public Object getDataFromActivity() {
        return mPhotoCategorySelected;
    }
    //------------------------------------------------//


    //----- CHECK PERMISSION --------//
    boolean isPermissionAllow(int requestCode, String permission) {
        // Returns true only when the permission is already granted. Otherwise it fires the request
        // and returns false, so callers must continue from the permission callback.
        boolean isAllow = true;
        if (!AppUtils.isPermissionAllow(this, permission)) {
            isAllow = false;
            AppUtils.requestPermission(this, permission, requestCode);
        }
        return isAllow;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks the permission directly instead of reading grantResults. If it is still denied
        // and no rationale should be shown, the system will not prompt again, so the user is
        // pointed to app settings. Otherwise the deny dialog offers to ask again.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Allow user Open App information to allow permission
                openAppSettings();
            } else {
                // Show deny dialog
                showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
            }
        }
    }

    /**
     * @param permission  is type of Permission
     * @param requestCode is code of request Permission
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        // The positive button re-issues the same request, which leads back into
        // onRequestPermissionsResult with the same code.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
            }
        };

        AppUtils.showDenyDialog(this, positiveListener, null);
    }

    /**
     * Show and open for user can allow permission (permission was set never ask again)
     */
    private void openAppSettings() {
        // The positive button opens this package's system settings page, where the permission can
        // be granted by hand.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
            }
        };

        AppUtils.showRememberDialog(this, positiveListener, null);
    }
}
