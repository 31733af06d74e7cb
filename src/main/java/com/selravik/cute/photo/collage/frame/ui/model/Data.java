package com.selravik.cute.photo.collage.frame.ui.model;

import java.util.List;

/**
 * The "data" of the content server's answers.
 */
public class Data {

    private List<PhotoFrames> listPhotoFrames;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }
}
