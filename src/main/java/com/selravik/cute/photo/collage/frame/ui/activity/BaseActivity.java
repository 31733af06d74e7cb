package com.selravik.cute.photo.collage.frame.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.selravik.cute.photo.collage.frame.AppService;
import com.bazooka.networklibs.core.network.RestClient;

/**
 * Parent of the app's screens that talk to the content server.
 */
public class BaseActivity extends AppCompatActivity {

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }
}
