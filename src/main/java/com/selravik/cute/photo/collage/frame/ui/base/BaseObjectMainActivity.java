/*
 * Gives editor scene objects a shared reference to the editor activity and a list for the texture
 * atlases they create. It calls onLoadResource from the constructor. The activity is assigned
 * first, so onLoadResource can use it, and the atlas list is initialised at its declaration, so it
 * is already non-null there. Fields that a subclass initialises are still unset during that call.
 */
package com.selravik.cute.photo.collage.frame.ui.base;

import com.selravik.cute.photo.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.cute.photo.collage.frame.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Base of the editor's scene objects. The resources load in the constructor, before the
 * subclass's own constructor body runs, so they are there before the object is used.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {

	protected PhotoEditorActivity photoEditorActivity;

	protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
		this.photoEditorActivity = photoEditorActivity;
		onLoadResource();
	}
}
