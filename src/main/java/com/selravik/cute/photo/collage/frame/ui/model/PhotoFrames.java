/*
 * Frame category record: private fields with getters only, plus one public, settable
 * positionClick.
 */
package com.selravik.cute.photo.collage.frame.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A category of photo frames on the content server. Travels in an Intent extra.
 */
public class PhotoFrames implements Serializable {

    private String nameEn;
    private String nameVi;
    private String nameFolder;
    private int totalFrame;
    /**
     * Maps ranges of frame numbers to collage layout ids; see DefineFrameForFrame for what each
     * entry means.
     */
    private List<DefineFrameForFrame> defineFrame;
    /**
     * The tests set positionClick to 3 together with frame3.png, so it is the picked frame's
     * 1-based number.
     */
    public int positionClick;

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        return defineFrame;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }
}
