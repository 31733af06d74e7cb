/*
 * Loads one 32x32 star texture in the constructor, then on each addTouch attaches STARS_PER_TOUCH
 * sprites, centred on the touch point, to the given shape. Each sprite runs a fade and a move of
 * equal length side by side. When the move finishes, its hook asks the wallpaper service to remove
 * that sprite, so no star outlives its animation.
 */
package com.selravik.cute.photo.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Each touch scatters a few stars from the touch point; they fly out for a second while fading,
 * then remove themselves.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
	static final int STARS_PER_TOUCH = 4;
	static final float STAR_SECONDS = 1f;

	ITextureRegion mStarTTR;

	public StarEffects(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, RectangularShape mRectangularShape) {
		super(mMainBaseLiveWallpaperService);
		mStarTTR = loadTextureRegion("live_wallpaper/", "star.png", 32, 32, mListBitmapTextureAtlas);
	}

	public void addTouch(float pX, float pY, RectangularShape mRectangularShape) {
		// Subtracting half the texture size centres the star on the touch: a 32-wide star touched
		// at pX 100 starts at x 84.
		float x = pX - mStarTTR.getWidth() / 2;
		float y = pY - mStarTTR.getHeight() / 2;
		for (int i = 0; i < STARS_PER_TOUCH; i++) {
			// Each star draws its own target offset on each axis from getRandomIndex(-150, 150),
			// so the four stars spread in different directions.
			float pToX = x + UtilLib.getInstance().getRandomIndex(-150, 150);
			float pToY = y + UtilLib.getInstance().getRandomIndex(-150, 150);
			final Sprite mSprite = new Sprite(x, y, mStarTTR, mVertexBufferObjectManager);
			mSprite.registerEntityModifier(new AlphaModifier(STAR_SECONDS, 1, 0));
			// Removal hangs on the move rather than the fade; both last STAR_SECONDS, so the star
			// is fully faded when it goes.
			mSprite.registerEntityModifier(new MoveModifier(STAR_SECONDS, x, pToX, y, pToY) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					mMainBaseLiveWallpaperService.removeEntity(mSprite);
				}
			});
			mRectangularShape.attachChild(mSprite);
		}
	}
}
