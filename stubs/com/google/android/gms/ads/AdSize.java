// Stand-in for the Google Mobile Ads SDK (AdSize): the size asked for an ad, in dp.
package com.google.android.gms.ads;

public class AdSize {

    /** As a width: the full width of the container. */
    public static final int FULL_WIDTH = -1;

    private final int mWidth;
    private final int mHeight;

    /**
     * Width and height are stored with no getters here, unlike the Mobile Ads AdSize, which has
     * getWidth and getHeight.
     */
    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
