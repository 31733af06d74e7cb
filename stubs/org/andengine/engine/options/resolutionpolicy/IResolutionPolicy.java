/* AndEngine stand-in: nothing is drawn, so no policy sizes a surface. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
