package com.selravik.cute.photo.collage.frame.ui.activity;

import android.os.Bundle;

import com.selravik.cute.photo.collage.frame.R;

/**
 * Main menu, opened by the splash screen.
 */
public class MenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }
}
