/*
 * Loads an image file into a sprite that fills the camera height, widening it when it would be too
 * narrow, and slides it sideways as the home-screen offset changes. reloadBackground sets w_scroll
 * and mSpriteBG, which onOffsetsChanged then uses; before any reload, offsets have no effect.
 */
package com.selravik.cute.photo.collage.frame.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper{
	ITextureRegion bgTTR;
	
	public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
		super(mMainBaseLiveWallpaperService);
	}
	
	float w_scroll = 0;
	Sprite mSpriteBG = null;
	float scaleX = 0,scaleY=0;
	public void reloadBackground(Rectangle mRectangleBg,String pathFile){
		// The previous image's atlases are unloaded and the list emptied before the new load adds
		// to it, and the old sprite is removed.
		if (mListBitmapTextureAtlas!=null) {
			for (BitmapTextureAtlas mBitmapTextureAtlas: mListBitmapTextureAtlas) {
				mBitmapTextureAtlas.unload();
			}
			mListBitmapTextureAtlas.clear();
		}
		if (mSpriteBG!=null) {
			mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
		}
		
		bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
		if (bgTTR!=null) {
			
			// Fit to full height first: a 1000x2000 image on a 1080x1920 screen gives newW 960,
			// narrower than 1080, so width becomes 1180 and height 2360.
			float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
			float newW = (bgTTR.getWidth()*newH)/bgTTR.getHeight();
			if (newW<ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
				newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL+100;
				newH = (bgTTR.getHeight()*newW)/bgTTR.getWidth();
			}
			
			scaleX = newW/bgTTR.getWidth();
			scaleY = newH/bgTTR.getHeight();
			// Horizontal slack for scrolling: exactly 100 after the widening branch, otherwise
			// zero or more.
			w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;	
			
			mSpriteBG= new Sprite(0, 0,newW,newH,bgTTR, mVertexBufferObjectManager);
			mRectangleBg.attachChild(mSpriteBG);	
		}
	}
	
	public void onOffsetsChanged(float pXOffset){
		// With w_scroll 100 and offset 0.5 the sprite moves to x = -50; offset 0 keeps the left
		// edge at 0.
		float x = (w_scroll)*pXOffset;
		if (mSpriteBG!=null) {
			mSpriteBG.setPosition(-x, mSpriteBG.getY());
		}		
	}
}
