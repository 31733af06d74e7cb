/* AndEngine stand-in: there is no renderer for these to apply to. */
package org.andengine.engine.options;

public class RenderOptions {
	public void setDithering(boolean pDithering) {
	}

	public void setMultiSampling(boolean pMultiSampling) {
	}
}
