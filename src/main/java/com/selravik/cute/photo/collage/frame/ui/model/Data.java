/*
 * Holds two lists, the frame categories and the sticker categories, readable only through getters;
 * there are no setters.
 */
package com.selravik.cute.photo.collage.frame.ui.model;

import java.util.List;

/**
 * The "data" of the content server's answers.
 */
public class Data {

    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListSticker() {
        return listSticker;
    }
}
