/*
 * Values passed as the redirect argument of ICommunicateActivity.onPassDataToActivity.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public enum Redirect {
	NONE,
	FRAME_CATEGORY_CLICK,
	PHOTO_FRAME_ITEM_CLICK;
}
