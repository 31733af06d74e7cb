/*
 * Splash screen that initializes the mobile ads SDK, sizes the logo to the screen and shows a
 * loading indicator. After a 1000 ms delay it opens MenuActivity and finishes itself.
 * onBackPressed is empty, so Back cannot leave it early.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.selravik.cute.photo.collage.frame.R;
import com.google.android.gms.ads.MobileAds;
import com.wang.avi.AVLoadingIndicatorView;

import dg.admob.AdmobAds;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtilActivity.requestFullScreen(this);
        setContentView(R.layout.activity_loading);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdmobAds.getInstance().setIsShow(true);

        ImageView logo = findViewById(R.id.logo);
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(this);
        // The logo width is 55% of the screen width, and its height keeps a 326:73 width-to-height
        // ratio. On a 1080 px screen, pW = 1080 / 100 * 55 = 594 and pH = 594 * 73 / 326 = 133
        // with integer division.
        int pW = (int) (displayMetrics.widthPixels / 100f * 55);
        int pH = pW * 73 / 326;
        logo.getLayoutParams().width = pW;
        logo.getLayoutParams().height = pH;

        ManagerAds.getInstance(this);
        // setIndicator takes an indicator class name, such as the entries listed in INDICATORS.
        String indicator = "LineScalePulseOutIndicator";
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicator(indicator);
        avi.smoothToShow();

        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {

                // false is passed, so MenuActivity receives IS_SHOW_FULL_DIALOG_MY_ADS = false
                // from this screen.
                nextMenuActivity(false);
            }
        }, 1000);
    }

    private void nextMenuActivity(boolean isShowFullDialogMyAds) {

        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back in the menu does not return
        // here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Indicator class names that setIndicator accepts; onCreate hard-codes one of them.
     */
    private static final String[] INDICATORS = new String[]{
            "BallPulseIndicator",
            "BallGridPulseIndicator",
            "BallClipRotateIndicator",
            "BallClipRotatePulseIndicator",
            "SquareSpinIndicator",
            "BallClipRotateMultipleIndicator",
            "BallPulseRiseIndicator",
            "BallRotateIndicator",
            "CubeTransitionIndicator",
            "BallZigZagIndicator",
            "BallZigZagDeflectIndicator",
            "BallTrianglePathIndicator",
            "BallScaleIndicator",
            "LineScaleIndicator",
            "LineScalePartyIndicator",
            "BallScaleMultipleIndicator",
            "BallPulseSyncIndicator",
            "BallBeatIndicator",
            "LineScalePulseOutIndicator",
            "LineScalePulseOutRapidIndicator",
            "BallScaleRippleIndicator",
            "BallScaleRippleMultipleIndicator",
            "BallSpinFadeLoaderIndicator",
            "LineSpinFadeLoaderIndicator",
            "TriangleSkewSpinIndicator",
            "PacmanIndicator",
            "BallGridBeatIndicator",
            "SemiCircleSpinIndicator",
            "com.wang.avi.sample.MyCustomIndicator",
    };

    private AVLoadingIndicatorView avi;
}
