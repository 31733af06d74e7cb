/*
 * Every 5 seconds spawns a sprite just above the top of a given shape, moves it to the camera's
 * bottom edge while drifting 600 pixels left or right, rotates it to face its path, and removes it
 * when the move ends. The constructor loads the texture and registers the repeating timer on the
 * service's scene, so that scene must exist before construction.
 */
package com.selravik.cute.photo.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {

	TimerHandler mTimerHandler;
	public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService,RectangularShape mRectangularShape) {
		super(mMainBaseLiveWallpaperService);
		pw = mRectangularShape.getWidth();
		// Must load before the timer first fires, since addSaoBang reads this region's height.
		mStarTTR = loadTextureRegion("live_wallpaper/","sao_bang.png", 64, 100, mListBitmapTextureAtlas);		
		handlerAddSaoBang(mRectangularShape);
	}
	
	float pw = 0;
	
	ITextureRegion mStarTTR;
	public void handlerAddSaoBang(final RectangularShape mRectangularShape){
		// The true flag makes the timer repeat every 5 seconds instead of firing once.
		mTimerHandler = new TimerHandler(5.0f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addSaoBang(mRectangularShape);
			}
		});
		mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
	}
	
	public void addSaoBang(RectangularShape mRectangularShape){
		// Start x comes from getRandomIndex(100, width); y is minus the sprite height so it starts
		// just above the top.
		float pX = UtilLib.getInstance().getRandomIndex(100, (int)mRectangularShape.getWidth());
		float pY = -mStarTTR.getHeight();
		float pToX = pX + 600;
		// When getRandomIndex(0, 1) returns 0 the drift goes left instead of right.
		if (UtilLib.getInstance().getRandomIndex(0, 1)==0) {
			pToX = pX - 600;
		}
		float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		// MoveModifier duration is in seconds, taken from getRandomIndex(1, 3).
		float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);
		
		final Sprite mSprite = new Sprite(pX, pY,mStarTTR, mVertexBufferObjectManager);
		float deltaX = pToX - pX;
		float deltaY = pToY - pY;
		// Aims the sprite along its path: deltaX 600 and deltaY 2020 (1920 + 100) give about 1.28
		// rad, about 73.5 degrees, and minus 90 yields about -16.5 degrees.
		float radian = (float) Math.atan2(deltaY, deltaX);
		float angle = (float) ((180*radian)/3.14 - 90);
		mSprite.setRotation(angle);
		
		MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Finished sprites are removed through the service, so each spawned sprite leaves
				// the scene after its move.
				mMainBaseLiveWallpaperService.removeEntity(mSprite);
			}
		};
		
		mSprite.registerEntityModifier(moveModifier);
		mRectangularShape.attachChild(mSprite);
	}
}
