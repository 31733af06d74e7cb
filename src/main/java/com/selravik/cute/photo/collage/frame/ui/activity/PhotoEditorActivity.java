/*
 * An AndEngine activity: onCreateEngineOptions sets the engine to the screen's size, and
 * onCreateScene builds the tool panels and a clipping main rectangle whose photo cells
 * ManagerRectanglePhoto lays out and fills. The panels call back through the On... methods, which
 * either show a panel or start a picker, CropActivity, StickerActivity or PhotoFrameActivity, and
 * onActivityResult routes each answer by request code. Frames and stickers become sprites built
 * from bitmaps. A frame replaces the last one inside the main rectangle, while stickers sit on the
 * scene above it.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import base.libs.andengine.ConfigScreen;

import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.RequestCode;
import com.selravik.cute.photo.collage.frame.ui.components.DefinePhotoCollage;
import com.selravik.cute.photo.collage.frame.ui.components.ListColor;
import com.selravik.cute.photo.collage.frame.ui.components.ListFilter;
import com.selravik.cute.photo.collage.frame.ui.components.ListFrame;
import com.selravik.cute.photo.collage.frame.ui.components.ListLayout;
import com.selravik.cute.photo.collage.frame.ui.components.ManagerRectanglePhoto;
import com.selravik.cute.photo.collage.frame.ui.components.ManagerSeekBarForSticker;
import com.selravik.cute.photo.collage.frame.ui.components.RectangleBaseClipping;
import com.selravik.cute.photo.collage.frame.ui.components.RectangleFilter;
import com.selravik.cute.photo.collage.frame.ui.components.ToolsBottom;
import com.selravik.cute.photo.collage.frame.ui.components.ToolsTop;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListColor;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListFilter;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListFrame;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnListLayout;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnToolsMasterBottom;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * The collage editor: one cell a photo of BUNDLE_KEY_LIST_PHOTO, laid out in the first style of
 * the grid BUNDLE_KEY_GRID_STYLE, inside a main rectangle of the frames' 600:700 shape.
 */
public class PhotoEditorActivity extends SimpleLayoutGameActivity implements OnListLayout, OnListColor, OnToolsMasterBottom, OnListFilter, OnListFrame {

    /**
     * Child 0 is mRectangleMain and every later child is a sticker; setFrame relies on that order.
     */
    private Scene mScene;
    private RectangleBaseClipping mRectangleMain;
    private ManagerRectanglePhoto mManagerRectanglePhoto;
    private ToolsTop mToolsTop;
    private ToolsBottom mToolsBottom;
    private ListLayout mListLayout;
    private ListColor mListColor;
    /**
     * The cell count whose styles the layout panel offers; it starts from the intent and changes
     * when a frame needs another count.
     */
    private int gridStyle;

    private ManagerSeekBarForSticker mManagerSeekBarForSticker;
    private ListFilter mListFilter;
    private RectangleFilter mRectangleFilter;
    /**
     * Null until the first frame is picked, which onBackPressed checks.
     */
    private ListFrame mListFrame;
    /**
     * The frame over the collage, kept so the next setFrame can detach it.
     */
    private Sprite mFrameSprite;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_photo_editor;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.renderSurfaceView;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Stored globally here because AndEngine calls this before onCreateScene, which sizes the
        // collage from these values.
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
        // The camera is the screen's size in pixels, so scene coordinates are screen pixels.
        Camera camera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT), camera);
    }

    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        View mView = findViewById(android.R.id.content);
        // 1 when the extra is missing.
        gridStyle = getIntent().getIntExtra(AppConst.BUNDLE_KEY_GRID_STYLE, 1);
        mToolsTop = new ToolsTop(this, mView);
        mToolsBottom = new ToolsBottom(this, mView);
        mListLayout = new ListLayout(this, mView, gridStyle);
        mListColor = new ListColor(this, mView);
        mManagerSeekBarForSticker = new ManagerSeekBarForSticker(this);
        mManagerSeekBarForSticker.findID(mView);
        mListFilter = new ListFilter(this, mView);
        mRectangleFilter = new RectangleFilter(this);
        // The filter list acts on the photo held by mRectangleFilter, so the two are linked before
        // any use.
        mListFilter.setRectangleFilter(mRectangleFilter);

        mScene = new Scene();
        // The collage fits between the two bars, with a little room around it.
        float bar = getResources().getDimension(R.dimen.editor_bar);
        float areaHeight = ConfigScreen.SCREENHEIGHT - 2 * bar;
        // Fits the 600:700 shape between the bars and keeps 95 percent of it. On a 1080 by 1920
        // screen with 150-pixel bars, areaHeight is 1620, which would allow a width of about 1389.
        // The screen's 1080 is smaller, so width is 1026 and height 1026 × 700 / 600 = 1197.
        float width = 0.95f * Math.min(ConfigScreen.SCREENWIDTH, areaHeight * AppConst.WIDTH_FRAME / AppConst.HEIGHT_FRAME);
        float height = width * AppConst.HEIGHT_FRAME / AppConst.WIDTH_FRAME;
        // Centred both ways: in that example x = (1080 − 1026) / 2 = 27 and y = 150 + (1620 −
        // 1197) / 2 = 361.5.
        mRectangleMain = new RectangleBaseClipping((ConfigScreen.SCREENWIDTH - width) / 2,
                bar + (areaHeight - height) / 2, width, height, getVertexBufferObjectManager());
        // Attached first, so it is child 0 of the scene, which the loop in setFrame skips.
        mScene.attachChild(mRectangleMain);

        mManagerRectanglePhoto = new ManagerRectanglePhoto(this);
        mManagerRectanglePhoto.addRectanglePhoto(this, mRectangleMain,
                DefinePhotoCollage.getDefine(mRectangleMain, gridStyle, 0));
        mManagerRectanglePhoto.autoLoadPhoto(getIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_PHOTO));
        return mScene;
    }

    /**
     * Loads the image at assets folder + name into a texture of the given size, kept in atlasList.
     */
    public ITextureRegion loadTextureRegion(String folder, String name, int width, int height,
            ArrayList<BitmapTextureAtlas> atlasList) {
        // The region is placed at 0,0, so the given size must hold the whole image.
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), width, height);
        ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, folder + name, 0, 0);
        atlas.load();
        // Every atlas made here is added to the caller's list.
        atlasList.add(atlas);
        return region;
    }

    public void removeEntity(IEntity entity) {
        entity.detachSelf();
    }

    public Scene getScene() {
        return mScene;
    }

    public ToolsTop getToolsTop() {
        return mToolsTop;
    }

    public ToolsBottom getToolsBottom() {
        return mToolsBottom;
    }

    /**
     * A colour picker of three bars, red, green and blue; OK gives its colour to OnItemColorClick.
     */
    public void showDialogSelectColor(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(activity);
        content.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        final SeekBar[] bars = new SeekBar[3];
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads all three bars, not only the moved one, so the preview shows the full mix.
                preview.setBackgroundColor(Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(activity);
            // Progress 0 to 255 goes straight to Color.rgb as one channel.
            bars[i].setMax(255);
            // The shift binds tighter than the OR: i = 0 gives 0xff0000 (red), 1 gives 0x00ff00
            // (green) and 2 gives 0x0000ff (blue), each made opaque by the alpha byte.
            bars[i].setProgressTintList(ColorStateList.valueOf(0xff000000 | 0xff0000 >> 8 * i));
            bars[i].setOnSeekBarChangeListener(listener);
            content.addView(bars[i]);
        }
        // Black matches all three bars at their starting progress of 0.
        preview.setBackgroundColor(Color.BLACK);
        new AlertDialog.Builder(activity).setTitle(R.string.editor_select_color).setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OnItemColorClick(Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void OnItemLayoutClick(int index) {
        // Layout items count from 1 and styles from 0, so item 1 is style 0, the one onCreateScene
        // starts with.
        mManagerRectanglePhoto.autoResize(mRectangleMain, gridStyle, index - 1);
    }

    @Override
    public void OnItemColorClick(int color) {
        // AndEngine colours use 0 to 1 channels: 0xFF8000 gives 1, about 0.502, and 0.
        float red = Color.red(color) / 255f;
        float green = Color.green(color) / 255f;
        float blue = Color.blue(color) / 255f;
        // Cells are made fully opaque; the main rectangle's own alpha is not touched.
        mManagerRectanglePhoto.setBackgroundColorForAll(red, green, blue, 1f);
        mRectangleMain.setColor(red, green, blue);
    }

    @Override
    public void OnLayoutClick() {
        // The top bar hides while a panel is open.
        mToolsTop.setVisibleLayoutTopPhotoEditor(View.INVISIBLE);
        mListLayout.setVisibleLayout(View.VISIBLE);
    }

    @Override
    public void OnColorClick() {
        mToolsTop.setVisibleLayoutTopPhotoEditor(View.INVISIBLE);
        mListColor.setVisibleLayout(View.VISIBLE);
    }

    /**
     * Picks a photo for the selected cell; onActivityResult loads it.
     */
    @Override
    public void OnAddPhotoClick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RequestCode.PICK_IMAGE);
    }

    /**
     * Crops the selected cell's photo; a cell with no photo opens nothing.
     */
    @Override
    public void OnCropClick() {
        Uri uri = mManagerRectanglePhoto.getRectanglePhotoSelected().getPhotoUri();
        if (uri != null) {
            startActivityForResult(new Intent(this, CropActivity.class).putExtra(CropActivity.BUNDLE_KEY_URI_CROP, uri), RequestCode.CROP);
        }
    }

    /**
     * Opens the filters for the selected cell's photo, its filter checked; "Original" shows that
     * photo, or none.
     */
    @Override
    public void OnFilterClick() {
        mToolsTop.setVisibleLayoutTopPhotoEditor(View.INVISIBLE);
        // The photo is handed over before the list is set up, so the checked thumbnail and
        // OnItemFilterClick's null test refer to this cell.
        mRectangleFilter.setPhotoCurrent(mManagerRectanglePhoto.getRectanglePhotoSelected().getPhoto());
        mListFilter.setItemFilterSelected(mRectangleFilter.getFilterIndex());
        mListFilter.setBackgroundForBgItemOrigin(mManagerRectanglePhoto.getRectanglePhotoSelected().getPhotoBitmap());
        mListFilter.setVisibleLayout(View.VISIBLE);
    }

    /**
     * A cell with no photo takes no filter, so no thumbnail stays checked.
     */
    @Override
    public void OnItemFilterClick(int index) {
        if (mRectangleFilter.getPhotoCurrent() != null) {
            mRectangleFilter.setFilter(index);
            mListFilter.updateProgress();
        } else {
            mListFilter.setItemFilterSelected(0);
        }
    }

    @Override
    public void OnStickerClick() {
        startActivityForResult(new Intent(this, StickerActivity.class), RequestCode.STICKER_SCREEN);
    }

    @Override
    public void OnTextClick() {
    }

    @Override
    public void OnFrameClick() {
        startActivityForResult(new Intent(this, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
    }

    /**
     * The picked frame goes over the collage, and its category's frames fill the bottom strip.
     */
    private void onFramePicked(Intent data) {
        PhotoFrames frames = (PhotoFrames) data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
        // A new ListFrame for each pick, built from the picked frame's category.
        mListFrame = new ListFrame(this, findViewById(android.R.id.content), frames);
        // Decodes the frame file that PhotoFrameActivity returned; positionClick chooses the
        // cells' style.
        setFrame(BitmapFactory.decodeFile(data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH)),
                mListFrame.getDefineStyle(frames.positionClick));
        mToolsTop.setVisibleLayoutTopPhotoEditor(View.INVISIBLE);
        mListFrame.setVisibleLayout(View.VISIBLE);
    }

    @Override
    public void OnItemFrameClick(String url, final int style) {
        // Glide loads off the main thread and delivers onResourceReady on it, so the frame is set
        // only once the image has arrived.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                setFrame(bitmap, style);
            }
        });
    }

    /**
     * Puts the frame over the whole collage in place of the last one, and lays the cells to style;
     * style 0 (a frame no range of its category covers) leaves the cells as they are.
     */
    private void setFrame(Bitmap bitmap, int style) {
        if (mFrameSprite != null) {
            // Detaching the previous sprite keeps a single frame on the collage.
            removeEntity(mFrameSprite);
        }
        // Sized to the main rectangle and attached to it, so it covers the collage and moves with
        // it.
        mFrameSprite = new Sprite(0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(),
                loadTextureRegion(bitmap), getVertexBufferObjectManager());
        mRectangleMain.attachChild(mFrameSprite);
        if (style == 0) {
            return;
        }
        mManagerRectanglePhoto.autoResize(mRectangleMain, style);
        // The cells it added registered last: the stickers, after mRectangleMain, take touches first again.
        for (int i = 1; i < mScene.getChildCount(); i++) {
            // Index 0 is mRectangleMain; every later child is a sticker, which the cast relies on.
            ITouchArea sticker = (ITouchArea) mScene.getChildByIndex(i);
            mScene.unregisterTouchArea(sticker);
            mScene.registerTouchArea(sticker);
        }
        // The layout tool now offers the styles of the frame's cell count.
        int cells = DefinePhotoCollage.getDefine(mRectangleMain, style).size();
        // Example: a frame style with three cells while the grid held two sets gridStyle to 3. The
        // old layout items are removed first so they do not stay beside the new list.
        if (cells != gridStyle) {
            gridStyle = cells;
            ((ViewGroup) findViewById(R.id.listLayout)).removeAllViews();
            mListLayout = new ListLayout(this, findViewById(android.R.id.content), gridStyle);
        }
    }

    /**
     * A texture region of the bitmap.
     */
    private ITextureRegion loadTextureRegion(final Bitmap bitmap) {
        // The atlas is exactly the bitmap's size, with the region at 0,0.
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), bitmap.getWidth(), bitmap.getHeight());
        ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, new IBitmapTextureAtlasSource() {

            @Override
            public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
                // The same bitmap is returned on every load, so it stays needed as long as the
                // texture may be reloaded.
                return bitmap;
            }
        }, 0, 0);
        atlas.load();
        return region;
    }

    @Override
    public void OnBlurClick() {
    }

    @Override
    public void OnShareClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch tests its own request code; an answer other than RESULT_OK changes nothing.
        if (resultCode == RESULT_OK && requestCode == RequestCode.PICK_IMAGE) {
            mManagerRectanglePhoto.loadPhotoFromURI(data.getData());
        }
        if (resultCode == RESULT_OK && requestCode == RequestCode.STICKER_SCREEN) {
            addSticker(data.getStringExtra(AppConst.BUNDLE_KEY_STICKER_PATH));
        }
        if (resultCode == RESULT_OK && requestCode == RequestCode.CROP) {
            // Every crop is saved to one file: the cell keeps its own copy, for its next crop.
            File crop = new File(data.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP));
            // The name comes from the selected cell's hash code, so each cell has its own file
            // beside the crop file, and that cell's next crop uses the same name.
            File own = new File(crop.getParent(), ".crop" + mManagerRectanglePhoto.getRectanglePhotoSelected().hashCode() + ".png");
            crop.renameTo(own);
            mManagerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(own));
        }
        if (resultCode == RESULT_OK && requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
            onFramePicked(data);
        }
    }

    /**
     * Puts the sticker file over the collage, centred, and gives it the alpha bar; a tap on it
     * gives it the bar again.
     */
    private void addSticker(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ITextureRegion region = loadTextureRegion(bitmap);
        // Centred on the main rectangle at the bitmap's own pixel size. A 300-pixel-wide sticker
        // over a rectangle at x 27 that is 1026 wide starts at x 27 + 363 = 390.
        Sprite sticker = new Sprite(mRectangleMain.getX() + (mRectangleMain.getWidth() - bitmap.getWidth()) / 2,
                mRectangleMain.getY() + (mRectangleMain.getHeight() - bitmap.getHeight()) / 2, region, getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only the lifting finger selects the sticker.
                if (pSceneTouchEvent.isActionUp()) {
                    mManagerSeekBarForSticker.setSticker(this);
                    mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
                }
                // Returning true consumes the touch, so the cells beneath do not get it.
                return true;
            }
        };
        mScene.attachChild(sticker);
        // Registered after every earlier touch area, so the new sticker is checked for touches
        // before the cells.
        mScene.registerTouchArea(sticker);
        mManagerSeekBarForSticker.setSticker(sticker);
        mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
    }

    /**
     * An open panel closes first, then the sticker's alpha bar hides; with neither, back leaves the
     * editor.
     */
    @Override
    public void onBackPressed() {
        // The first panel whose onBackPressed returns true ends the chain, so one press closes one
        // thing. mListFrame is null until a frame is picked.
        if (!mListLayout.onBackPressed() && !mListColor.onBackPressed() && !mListFilter.onBackPressed()
                && (mListFrame == null || !mListFrame.onBackPressed()) && !mManagerSeekBarForSticker.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
