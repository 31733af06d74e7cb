/*
 * Pair of calls to show and close a loading-completed state.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface ILoading {
	public void showLoadingCompleted();
	public void closeLoadingCompleted();
}
