/*
 * Rectangle subtype that adds only a constructor, passing position, size and the vertex buffer
 * manager unchanged to Rectangle. The type marks the main collage rectangle and the cells.
 */
package com.selravik.cute.photo.collage.frame.ui.components;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle whose children are clipped to its bounds when drawn: the collage's main rectangle
 * and each of its cells. The engine stand-in draws nothing, so the bounds are all there is.
 */
public class RectangleBaseClipping extends Rectangle {

	public RectangleBaseClipping(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}
}
