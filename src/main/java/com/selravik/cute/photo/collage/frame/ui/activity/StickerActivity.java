/*
 * Sticker library. On creation it asks the content server for the sticker categories in the device
 * language, showing a loading indicator until the answer comes. It then fills a ViewPager with one
 * ListStickerFragment per category. A tap arrives at onStickerClick, which waits for storage
 * permission through doWithPermissions; saveSticker then downloads the image with Glide, writes it
 * as PNG and finishes with its path as the result. A failed category request closes the screen
 * with no result.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.AppUtils;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.fragment.ListStickerFragment;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.cute.photo.collage.frame.ui.model.Data;
import com.selravik.cute.photo.collage.frame.ui.model.ListSticker;

import java.util.List;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * The sticker library: one swipeable page a category of the content server. The tapped sticker is
 * downloaded, saved as PNG, and its path is returned to the editor.
 */
public class StickerActivity extends BaseActivity implements OnStickerClickListener {

    private ViewPager mViewPager;
    /**
     * Null until onSuccess, which sets it before creating the adapter that reads it.
     */
    private List<ListSticker> arrData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        mViewPager = findViewById(R.id.pager_sticker);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        UtilLib.getInstance().showLoading(this);
        // The language code is lowercased, such as "en", so the server gets the device's language.
        getAppService().getListSticker(AppUtils.getCurrentLocale().toLowerCase()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> networkResponse) {
                UtilLib.getInstance().hideLoading();
                arrData = networkResponse.getData().getListSticker();
                // The adapter is set only once the data has arrived, so getCount never reads a
                // null list.
                mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each page gets its own category and the same background colour.
                        return ListStickerFragment.newInstance(arrData.get(position), R.color.bg_sticker_common);
                    }

                    @Override
                    public int getCount() {
                        return arrData.size();
                    }
                });
            }

            @Override
            public void onFailed(NetworkError networkError) {
                UtilLib.getInstance().hideLoading();
                T.show(R.string.message_not_connect_network);
                // finish without setResult returns RESULT_CANCELED, so the editor adds no sticker.
                finish();
            }
        });
    }

    /**
     * The grid gives the position zero-based; the server's stickers are numbered from 1. Saved
     * once storage is allowed.
     */
    @Override
    public void onStickerClick(final Object itemSticker, final int position) {
        doWithPermissions(new Runnable() {
            @Override
            public void run() {
                saveSticker((ListSticker) itemSticker, position + 1);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void saveSticker(final ListSticker sticker, final int number) {
        UtilLib.getInstance().showLoading(this, getString(R.string.message_download_in_app), null);
        // The folder name and number fill URL_IMAGE_STICKER; the third sticker of a page, at
        // position 2, is number 3.
        String url = String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER, sticker.getNameFolder(), number);
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                UtilLib.getInstance().hideLoading();
                // Formed from the same folder and number, so the same sticker is always saved to
                // the same path.
                String savePath = String.format(Locale.getDefault(), AppConst.SAVE_STICKER_PATH, sticker.getNameFolder(), number);
                // On success the result is set and the screen closes; a failed save keeps it open
                // so another sticker can be tried.
                if (ExtraUtils.saveBitmapToPNG(resource, savePath)) {
                    setResult(RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_STICKER_PATH, savePath));
                    finish();
                } else {
                    T.show(R.string.error_save_image);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Loading is hidden in both callbacks, so a failed download does not leave the
                // indicator showing.
                UtilLib.getInstance().hideLoading();
                T.show(R.string.error_save_image);
            }
        });
    }
}
