/*
 * Main menu with two entries, both going through pick, which asks for the storage permissions and
 * then opens the system image picker. onActivityResult branches on the request code. For the
 * collage, up to MAX_SIZE_SELECT_PHOTO picked Uris become file paths off the main thread and, if
 * enough succeed, go to PhotoEditorActivity. For the wallpaper, the single photo is copied, its
 * path is stored in shared preferences and the live wallpaper preview opens. toFilePath is the
 * shared step that turns a Uri into a readable file.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.RequestCode;
import com.selravik.cute.photo.collage.frame.ui.livewallpaper.MainLiveWallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

/**
 * Main menu, opened by the splash screen.
 */
public class MenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.btnCollage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pick(RequestCode.PICK_IMAGE_SCREEN);
            }
        });
        findViewById(R.id.btnWallpaper).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pick(RequestCode.PICK_IMAGE);
            }
        });
    }

    /**
     * Asks the system picker for photos, several for the collage and one for the wallpaper, once
     * storage is allowed, as the picked ones are copied into the temp folder.
     */
    private void pick(final int requestCode) {
        doWithPermissions(new Runnable() {
            @Override
            public void run() {
                // EXTRA_ALLOW_MULTIPLE is true only for the collage; with it the picker may return
                // its choices in ClipData rather than in getData.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, requestCode == RequestCode.PICK_IMAGE_SCREEN), requestCode);
            }
        }, AppConst.LIST_PERMISSION_REQUEST.toArray(new String[0]));
    }

    /**
     * Opens the editor with the picked photos as files, the first MAX_SIZE_SELECT_PHOTO of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wallpaper result, once handed to setWallpaper, leaves at the check below, since its
        // request code is not PICK_IMAGE_SCREEN.
        if (requestCode == RequestCode.PICK_IMAGE && resultCode == RESULT_OK) {
            setWallpaper(data.getData());
        }
        if (requestCode != RequestCode.PICK_IMAGE_SCREEN || resultCode != RESULT_OK) {
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<Uri>();
        ClipData clipData = data.getClipData();
        // ClipData is null when one photo comes back through getData; both branches fill the same
        // list.
        if (clipData != null) {
            // Picks beyond MAX_SIZE_SELECT_PHOTO are dropped, keeping the picker's order.
            for (int i = 0; i < clipData.getItemCount() && i < AppConst.MAX_SIZE_SELECT_PHOTO; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Filled in onDoBackGround and read in onCompleted, so it relies on UtilLib calling
            // them in that order.
            ArrayList<String> paths = new ArrayList<String>();

            @Override
            public void onDoBackGround(boolean isCancelled) {
                for (int i = 0; i < uris.size(); i++) {
                    try {
                        // The names collage0, collage1 and so on are reused on every pick, so the
                        // next collage's copies overwrite these files.
                        paths.add(toFilePath(uris.get(i), "collage" + i));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
                // The grid style is the count of copied photos: three picked with one failed copy
                // give two paths and grid style 2. A count below MIN_SIZE_SELECT_PHOTO opens
                // nothing.
                if (paths.size() >= AppConst.MIN_SIZE_SELECT_PHOTO) {
                    startActivity(new Intent(MenuActivity.this, PhotoEditorActivity.class)
                            .putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, paths)
                            .putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, paths.size()));
                }
            }
        });
    }

    /**
     * The picked photo becomes the live wallpaper's background: stored for MainLiveWallpaperService,
     * then the system's preview of that wallpaper opens. A copy gets a new name each time, as a
     * running wallpaper reloads its photo only when the stored path changes.
     */
    private void setWallpaper(final Uri uri) {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            String path;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                try {
                    path = toFilePath(uri, "wallpaper" + System.currentTimeMillis());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                // path stays null when the copy failed, and then nothing is stored or opened.
                if (path != null) {
                    SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, path);
                    startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(MenuActivity.this, MainLiveWallpaperService.class)));
                }
            }
        });
    }

    /**
     * A file Uri gives its path; any other photo is copied into the temp folder under the name.
     */
    private String toFilePath(Uri uri, String name) throws IOException {
        // A file Uri is read where it lies; no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(AppConst.TEMP_PHOTO, name);
        // Creates the temp folder on first use; if it is still missing, FileOutputStream throws an
        // IOException to the caller.
        file.getParentFile().mkdirs();
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks; read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file.getPath();
    }
}
