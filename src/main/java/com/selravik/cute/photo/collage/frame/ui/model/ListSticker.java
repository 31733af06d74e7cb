/*
 * Read-only pair of a folder name and an image count, with getters only; nothing in the class sets
 * the private fields.
 */
package com.selravik.cute.photo.collage.frame.ui.model;

/**
 * A category of stickers on the content server: its folder holds image_1.png .. image_N.png,
 * N = totalImage.
 */
public class ListSticker {

    private String nameFolder;
    private int totalImage;

    public String getNameFolder() {
        return nameFolder;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
