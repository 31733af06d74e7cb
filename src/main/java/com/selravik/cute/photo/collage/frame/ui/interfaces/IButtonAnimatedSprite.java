/*
 * Callbacks for touch phases on an AnimatedSprite: up, down, click, move-out and move each receive
 * the sprite and return an AnimatedSprite.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite);
	public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite);
}
