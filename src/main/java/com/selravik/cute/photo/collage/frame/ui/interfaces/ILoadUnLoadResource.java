/*
 * Pair of calls to load and to unload resources.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface ILoadUnLoadResource {
	public void loadResource();
	public void unLoadResource();
}
