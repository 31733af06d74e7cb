/*
 * Holds the editor's top bar, whose visibility the activity sets, and wires its Back button to the
 * activity's back handling.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import android.view.View;

import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;

/**
 * The editor's top bar. It is hidden while a tool panel is open; its Back acts as the back key.
 */
public class ToolsTop {

	private View layoutTopPhotoEditor;

	public ToolsTop(final PhotoEditorActivity photoEditorActivity, View mView) {
		layoutTopPhotoEditor = mView.findViewById(R.id.layoutTopPhotoEditor);
		mView.findViewById(R.id.btnBackEditor).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button goes through onBackPressed, so it follows the same path as the system
				// back key.
				photoEditorActivity.onBackPressed();
			}
		});
	}

	public void setVisibleLayoutTopPhotoEditor(int visible) {
		layoutTopPhotoEditor.setVisibility(visible);
	}
}
