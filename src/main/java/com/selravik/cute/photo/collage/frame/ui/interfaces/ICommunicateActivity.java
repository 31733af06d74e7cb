/*
 * Passes a Redirect, a data object and a request code to an activity, or reads an object back.
 */
package com.selravik.cute.photo.collage.frame.ui.interfaces;

public interface ICommunicateActivity {
	
	public void onPassDataToActivity(Redirect redirect,Object mObjectData,int requestCode);
	
	public Object getDataFromActivity();
}
