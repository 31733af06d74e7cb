/*
 * Callbacks about sprites: most pass the Sprite and an int type for tool setup, reload, double
 * click or scale-up; the rest take no arguments.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface OnSetSpriteForTools {
	public void OnPhotoUpPhotoFrame();
	public void OnPhotoDownPhotoFrame();
	public void onSetSpriteForTools(Sprite mSprite,int Type);
	public void onDeleteSprite();
	public void onReload(Sprite mSprite,int Type);
	public void onDoubleClick(Sprite mSprite,int Type);
	public void onScaleUp(Sprite mSprite,int Type);
}
