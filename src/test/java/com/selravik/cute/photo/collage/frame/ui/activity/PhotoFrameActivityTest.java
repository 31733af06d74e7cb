/*
 * Robolectric tests for PhotoFrameActivity, which lists frame categories, pages to a category's
 * frames, and on a pick saves that frame as a PNG and finishes with the chosen PhotoFrames and its
 * path. The flow goes from the category list to a frames page on mViewPager with textTitle set to
 * the category name, then from the grid to a result intent. The last server answer is cached under
 * the "CACHE_FRAMES" preference, and that cache is what the screen shows when there is no network.
 * Glide is torn down before each test, and views are always looked up on the current activity,
 * since configuration changes replace it.
 */
package com.selravik.cute.photo.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bazooka.networklibs.NetworkConfig;
import com.bumptech.glide.GlideReset;
import com.selravik.cute.photo.collage.frame.AppConst;
import com.selravik.cute.photo.collage.frame.R;
import com.selravik.cute.photo.collage.frame.ui.fragment.ListFrameFragment;
import com.selravik.cute.photo.collage.frame.ui.model.PhotoFrames;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import mylibsutil.util.SharePrefUtils;

import static android.os.Looper.getMainLooper;
import static com.selravik.cute.photo.collage.frame.Helpers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Against the content server that ContentServerListener starts (stubs/content-data). */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

    /**
     * The activity the view helpers read; tests that change configuration reassign it from the
     * controller.
     */
    private PhotoFrameActivity activity;

    @Before
    public void freshGlide() {
        // Runs before every test, so each one starts its image loading from a torn-down Glide.
        GlideReset.tearDown();
    }

    private ListView categories() {
        // Looked up on every call, so after a configuration change it finds the new list.
        return activity.findViewById(R.id.list_frame_category);
    }

    private void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, the screen takes itself to be offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void picksFrameOfCategoryFromServer() throws Exception {
        // Picking writes the frame to storage, so the permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        waitFor(() -> categories() != null && categories().getAdapter() != null);
        assertEquals(2, categories().getCount());
        // Waits for the second category's cover image to load before its name is checked.
        waitFor(() -> ((ImageView) categories().getChildAt(1).findViewById(R.id.image_cover_category)).getDrawable() != null);
        assertEquals("Love", ((TextView) categories().getChildAt(1).findViewById(R.id.text_name_category)).getText().toString());

        // Clicking category 1 must move the pager to page 1 and set the title to that category.
        categories().performItemClick(categories().getChildAt(1), 1, 1);
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertEquals("Love", activity.textTitle.getText().toString());
        final GridView grid = activity.findViewById(R.id.grid_photo_Frames);
        assertEquals(3, grid.getCount());
        // Runs posted work so the grid lays out its children before the wait for the third frame's
        // image.
        shadowOf(getMainLooper()).idle();
        waitFor(() -> ((ImageView) grid.getChildAt(2)).getDrawable() != null);

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        PhotoFrames picked = (PhotoFrames) result.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
        assertEquals("Love", picked.getNameFolder());
        // Grid position 1 comes back as positionClick 2, and as result 2 in the frame definition,
        // so frames are numbered from one.
        assertEquals(2, picked.positionClick);
        assertEquals(2, picked.getDefineFrame().get(0).result);
        String path = result.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH);
        // The saved path is the format string filled with the folder and that one-based number.
        assertEquals(String.format(AppConst.SAVE_PHOTO_FRAMES_PATH, "Love", 2), path);
        byte[] png = Files.readAllBytes(new File(path).toPath());
        // The file starts with the PNG signature bytes, so a real image was written.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
    }

    @Test
    public void turnedToLandscapeItStillListsAndPicks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PhotoFrameActivity> screen = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        activity = screen.get();
        waitFor(() -> categories() != null && categories().getAdapter() != null);
        // The landscape qualifier only applies at the next configurationChange, after which the
        // activity is read again.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        activity = screen.get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, categories().getCount());
        categories().performItemClick(categories().getChildAt(0), 0, 0);
        // A second change after picking a category must keep the frames grid there to click.
        screen.configurationChange();
        activity = screen.get();
        GridView grid = activity.findViewById(R.id.grid_photo_Frames);
        shadowOf(getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backOnFramesReturnsToCategoriesThenCloses() throws Exception {
        activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        waitFor(() -> categories() != null && categories().getAdapter() != null);
        categories().performItemClick(categories().getChildAt(0), 0, 0);
        assertEquals("Flowers", activity.textTitle.getText().toString());

        activity.onBackPressed();
        // The first back press returns to the category page and resets the title without
        // finishing.
        assertEquals(0, activity.mViewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.text_title_photo_frames), activity.textTitle.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving by back gives RESULT_CANCELED, with no frame picked.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFramesPageShownBeforeItsViewOrGivenANewViewListsItsCategory() throws Exception {
        activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        waitFor(() -> categories() != null && categories().getAdapter() != null);
        categories().performItemClick(categories().getChildAt(1), 1, 1);
        ListFrameFragment page = ListFrameFragment.newInstance(activity);
        // The hint is set before the fragment has a view, so its first view must still list the
        // selected category's three frames.
        page.setUserVisibleHint(true);
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(3, ((GridView) page.getView().findViewById(R.id.grid_photo_Frames)).getCount());
        fragments.beginTransaction().detach(page).commitNow();
        // Detach then attach gives the page a new view, which must list the frames again.
        fragments.beginTransaction().attach(page).commitNow();
        assertEquals(3, ((GridView) page.getView().findViewById(R.id.grid_photo_Frames)).getCount());
    }

    @Test
    public void anAnswerWithNoFrameListLeavesThePagesBlank() throws Exception {
        // Port 0 takes any free port; every path answers with a data object that has no frame
        // list.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"data\":{}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the network library at this server, so the screen's request reaches it.
            NetworkConfig.init("http://127.0.0.1:" + server.getAddress().getPort() + "/", false);
            activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
            // The cache is written even though the answer had no list; that write is the sign the
            // answer was handled.
            waitFor(() -> !SharePrefUtils.getString("CACHE_FRAMES", "").isEmpty());
        } finally {
            server.stop(0);
        }
        // No list means the pager never gets an adapter, and the screen stays open rather than
        // closing.
        assertNull(activity.mViewPager.getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noNetworkShowsCachedList() {
        SharePrefUtils.putString("CACHE_FRAMES", "{\"listPhotoFrames\":[{\"nameEn\":\"Cached\",\"nameFolder\":\"Love\",\"totalFrame\":3}]}");
        noNetwork();
        activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // The list comes from the cached JSON right after setup, with no wait and no request.
        assertEquals(1, categories().getCount());
        assertEquals("Cached", ((PhotoFrames) categories().getItemAtPosition(0)).getNameEn());
    }

    @Test
    public void noNetworkNoCacheCloses() {
        noNetwork();
        // Only create() runs, since the screen finishes in it, showing the not-connected toast.
        activity = Robolectric.buildActivity(PhotoFrameActivity.class).create().get();
        assertEquals(activity.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
