package com.selravik.cute.photo.collage.frame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selravik.cute.photo.collage.frame.ui.components.DefinePhotoCollage;
import com.selravik.cute.photo.collage.frame.ui.components.ItemFrame;
import com.selravik.cute.photo.collage.frame.ui.components.RectangleBaseClipping;

import java.util.HashSet;
import java.util.List;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;

public class DefineFrameTest {

    @Test
    public void everyStyleHasItsGridsCellsInsideTheRectangleApartAndDiffersFromTheOthers() {
        RectangleBaseClipping main = new RectangleBaseClipping(0, 0, 600, 700, new VertexBufferObjectManager());
        for (int grid = 1; grid <= 9; grid++) {
            HashSet<String> styles = new HashSet<String>();
            for (int style = 0; style < (grid == 1 ? 1 : 12); style++) {
                List<ItemFrame> cells = DefinePhotoCollage.getDefine(main, grid, style);
                assertEquals(grid, cells.size());
                String key = "";
                for (ItemFrame a : cells) {
                    assertTrue(a.getpXStart() >= 0 && a.getpYStart() >= 0 && a.getpWidth() > 0 && a.getpHeight() > 0
                            && a.getpXStart() + a.getpWidth() <= 600 && a.getpYStart() + a.getpHeight() <= 700);
                    for (ItemFrame b : cells) {
                        assertTrue(a == b || a.getpXStart() + a.getpWidth() <= b.getpXStart()
                                || a.getpYStart() + a.getpHeight() <= b.getpYStart()
                                || b.getpXStart() + b.getpWidth() <= a.getpXStart()
                                || b.getpYStart() + b.getpHeight() <= a.getpYStart());
                    }
                    key += a.getpXStart() + "," + a.getpYStart() + "," + a.getpWidth() + "," + a.getpHeight() + ";";
                }
                assertTrue(styles.add(key));
            }
        }
    }
}
