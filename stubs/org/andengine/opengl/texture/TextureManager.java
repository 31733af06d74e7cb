/* AndEngine stand-in: textures stay in memory as Bitmaps, so there is no GPU memory to manage. */
package org.andengine.opengl.texture;

public class TextureManager {
}
