/*
 * Same touch-phase callbacks as the animated variant, each taking and returning a plain Sprite.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
	public Sprite onUp(Sprite mSprite);
	public Sprite onDown(Sprite mSprite);
	public Sprite onClick(Sprite mSprite);
	public Sprite onMoveOut(Sprite mSprite);
	public Sprite onMove(Sprite mSprite);
}
