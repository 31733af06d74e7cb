/*
 * Plain range record with public fields; Serializable so that PhotoFrames can carry it inside an
 * Intent.
 */
package com.selravik.cute.photo.collage.frame.ui.model;

import java.io.Serializable;

/**
 * Frames start..end (1-based, inclusive) of a category take the collage layout id result.
 */
public class DefineFrameForFrame implements Serializable {
    public int start;
    public int end;
    public int result;
}
