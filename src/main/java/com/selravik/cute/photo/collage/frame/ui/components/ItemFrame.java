/*
 * Holds one immutable layout cell: four floats set once in the constructor and read through
 * getters. Nothing is checked, so zero or negative sizes pass through unchanged.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

/**
 * One cell of a collage layout: its top-left corner and size in the main rectangle's pixels.
 */
public class ItemFrame {

	private float pXStart, pYStart, pWidth, pHeight;

	public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
		this.pXStart = pXStart;
		this.pYStart = pYStart;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
	}

	public float getpXStart() {
		return pXStart;
	}

	public float getpYStart() {
		return pYStart;
	}

	public float getpWidth() {
		return pWidth;
	}

	public float getpHeight() {
		return pHeight;
	}
}
