/*
 * One-line static wrapper over Glide.tearDown; test setup methods call it before any Glide use in
 * that test.
 */
package com.bumptech.glide;

/**
 * For tests: Glide is one per JVM, and a load that an earlier test left running answers into a
 * main looper that Robolectric has since reset, so a new request for the same image would wait on
 * it forever. tearDown() drops that Glide; the next Glide.with builds a new one.
 */
public class GlideReset {

    public static void tearDown() {
        Glide.tearDown();
    }
}
