/* AndEngine stand-in: nothing is drawn, so there are no vertex buffers. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
