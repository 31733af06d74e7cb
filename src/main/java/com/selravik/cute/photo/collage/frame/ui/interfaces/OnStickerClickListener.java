/*
 * Click callback carrying a sticker object and its position.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface OnStickerClickListener {
	public void onStickerClick(Object itemSticker,int position);
}
