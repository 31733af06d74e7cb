/*
 * Collects the app's shared constants: ad unit IDs, local storage paths, Bundle keys, server URL
 * templates, asset paths, grid sizes and preference keys. Many values are built from earlier
 * fields when the class loads. The photo folder feeds the hidden .IMG temp folder, which in turn
 * feeds the sticker and frame save paths, and the server endpoint from BuildConfig feeds the
 * sticker and frame URLs. The image templates take a %s category name and then a %d index, filled
 * with String.format in that order.
 */
package com.selravik.cute.photo.collage.frame;

import java.util.Arrays;
import java.util.List;

/**
 * All members are static. The seven non-final fields in the store block can be reassigned, but
 * finals derived from them, such as TEMP_PHOTO, copy their value once at class load and would not
 * follow a later change.
 */
public class AppConst {

    //***********************************ADMOB KEY*************************************//
    public static final String                   ADMOB_APP_ID                                    = "ca-app-pub-0000000000000000~0000000000";
    public static final String                   KEY_ADMOB_BANNER                                = "ca-app-pub-0000000000000000/0000000001";
    public static final String                   KEY_ADMOB_FULL_BANNER                           = "ca-app-pub-0000000000000000/0000000002";
    public static final String                   KEY_ADMOB_NATIVE                                = "ca-app-pub-0000000000000000/0000000003";
    public static final String                   KEY_ADMOB_NATIVE_MOREAPPS                       = "ca-app-pub-0000000000000000/0000000004";
    public static final String                   KEY_ADMOB_NATIVE_MENU                           = "ca-app-pub-0000000000000000/0000000005";

    //***********************************FACEBOOK ADS*************************************//
    public static final String                   KEY_FACEBOOK_BANNER                             = "000000000000000_000000000000001";
    public static final String                   KEY_FACEBOOK_FULL                               = "000000000000000_000000000000002";
    public static final String                   KEY_FACEBOOK_NATIVE                             = "000000000000000_000000000000003";
    /**
     * Unlike the ad unit IDs above, this is a storage key whose value is its own name.
     */
    public static final String                   KEY_SAVE_SETTING_ADS                            = "KEY_SAVE_SETTING_ADS";

    public static final int                      INDEX_ADS_CATEGORY_FRAME                        = 2;
    //***********************************STORE KEY*************************************//
    public static       String                   NAME_STORE                                      = "SampleStudio";
    public static       String                   PHOTO_EDITOR                                    = "com.selravik.picture.grid.art.frame";
    /**
     * Declared before TEMP_PHOTO, so it is already set when TEMP_PHOTO is computed; reordering the
     * two would leave TEMP_PHOTO starting with "null".
     */
    public static       String                   PATH_FILE_SAVE_PHOTO                            = "mnt/sdcard/Pictures_CutePhotoCollage/";
    public static       String                   PATH_FILE_SAVE_TEMP                             = "Temp";
    public static       String                   PATH_FILE_SAVE_SHARE_PHOTO                      = "mnt/sdcard/.Share/";
    /**
     * Entries are lowercase and carry no dot, so a case-sensitive match against "JPG" or ".jpg"
     * would not find them.
     */
    public static       String[]                 IMAGE_ACCEPT_EXTENSIONS                         = {"jpg", "png", "gif", "jpeg"};
    public static       String                   CAPTURE_IMAGE_FILE_PROVIDER                     = "";
    //***********************************PERMISSION*************************************//
    public static final List<String>             LIST_PERMISSION_REQUEST                         = Arrays.asList(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

    //***********************************SAVE & EDIT PHOTO*************************************//
    public static final String                   NAME_PHOTO_SAVE                                 = "Picture";
    public static final String                   DOT                                             = ".";
    public static final String                   NO_MEDIA                                        = ".nomedia";
    /**
     * Resolves to mnt/sdcard/Pictures_CutePhotoCollage/.IMG/. The leading dot hides the folder
     * from ordinary listings.
     */
    public static final String                   TEMP_PHOTO                                      = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * Appending .nomedia gives the path of a marker file inside .IMG; Android's media scanner
     * skips any folder that holds such a file, so temp images stay out of the gallery.
     */
    public static final String                   HIDE_FOLDER_TEMP_PHOTO                          = TEMP_PHOTO + NO_MEDIA;
    /**
     * The same marker for the share folder: mnt/sdcard/.Share/.nomedia.
     */
    public static final String                   HIDE_FOLDER_SHARE                               = PATH_FILE_SAVE_SHARE_PHOTO + NO_MEDIA;

    public static final String                   NAME_PHOTO_SHARE                                = ".share.png";
    //***********************************KEYS BUNDLE*************************************//
    public static final String                   BUNDLE_KEY_IMAGE_INDEX                          = "BUNDLE_KEY_IMAGE_INDEX";
    /**
     * Every key text in this block is distinct, so extras put into one Bundle never overwrite each
     * other.
     */
    public static final String                   BUNDLE_KEY_PATH_FILE_EDITOR                     = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String                   BUNDLE_KEY_PATH_FILE_BLUR                       = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String                   BUNDLE_KEY_PATH_FILE_FRAME                      = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String                   BUNDLE_KEY_PATH_FILE_CROP                       = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String                   BUNDLE_KEY_PHOTO_SAVED_PATH                     = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    /**
     * From here on, several key texts differ from their constant names (SWITCH_SCREEN here,
     * BUNDLE_KEY_FRAME_PATH on the next key but one). Only the text is stored in the Bundle, so
     * code using the literal string must match the text.
     */
    public static final String                   BUNDLE_KEY_IS_FIRST_TAB                         = "SWITCH_SCREEN";
    public static final String                   BUNDLE_KEY_STICKER_PATH                         = "BUNDLE_KEY_STICKER_PATH";
    public static final String                   BUNDLE_KEY_PHOTO_FRAME_PATH                     = "BUNDLE_KEY_FRAME_PATH";
    public static final String                   BUNDLE_KEY_PHOTO_FRAME_SELECTED                 = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String                   BUNDLE_KEY_PHOTO_FRAME_TYPE                      = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
    public static final String                   BUNDLE_KEY_IMAGE_SELECTED                       = "IMAGE_SELECTED";
    public static final String                   BUNDLE_KEY_TYPE_PHOTO_EDITOR                    = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
    public static final String                   BUNDLE_KEY_LIST_PHOTO                           = "LIST_PHOTO";
    public static final String                   BUNDLE_KEY_GRID_STYLE                           = "BUNDLE_KEY_GRID_STYLE";
    public static final String                   BUNDLE_KEY_IS_SORT_TAB                          = "IS_SORT_TAB";
    public static final String                   BUNDLE_KEY_LIST_IMG_PICK                        = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String                   BUNDLE_KEY_BANNER_ADS                           = "BANNER_ADS";

    //***********************************CONST "," => like (1920,1024)*************************************//
    public static final int                      ACTION_SAVE                                     = 0;
    public static final int                      ACTION_SHARE                                    = 1;
    /**
     * The action codes skip 2, so no action here uses that value.
     */
    public static final int                      ACTION_BLUR                                     = 3;
    /**
     * Zoom bounds: 5.0f enlarges up to five times and 0.1f shrinks to a tenth, so the natural
     * scale of 1.0f lies between them.
     */
    public static final float                    ZOOM_MAX                                        = 5.0f;
    public static final float                    ZOOM_MIN                                        = 0.1f;
    public static final int                      ALPHA_FILTER                                    = 20;
    public static final int                      ALPHA_STICKER_TATTOO                            = 50; // value alpha to overlay for category tattoo


    /**
     * folders asset
     */
    public static final String                   ASSETS                                          = "file:///android_asset";
    /***********************
     * type photo
     **************************/
    public static final int                      TYPE_PHOTO                                      = 1;
    /**
     * The values 1, 2 and 3 are distinct, so one int can tell photo, sticker and text items apart.
     */
    public static final int                      TYPE_STICKER                                    = 2;
    public static final int                      TYPE_TEXT                                       = 3;
    /**************** server **************/
    public static final String                   LINK_ROOT                                       = BuildConfig.SERVER_ENDPOINT + "APP_DG";
    /**
     * A package name such as PHOTO_EDITOR is appended directly after the id= parameter.
     */
    public static final String                   BASE_GOOGLE_PLAY                                = "https://play.google.com/store/apps/details?id=";
    //***********************************STICKERS*************************************//
    public static final String                   URL_TAB_STICKER_ICON                            = LINK_ROOT + "/APP/PhotoEditor/Sticker/IconSticker/%s";
    /**
     * String.format(URL_IMAGE_STICKER, "Tattoo", 3) gives LINK_ROOT +
     * "/APP/PhotoEditor/Sticker/Tattoo/image_3.png". A non-integer passed for %d throws
     * IllegalFormatConversionException.
     */
    public static final String                   URL_IMAGE_STICKER                               = LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png";
    public static final int                      LIMIT_STICKER_PAGE_LOAD                         = 3;
    public static final int                      COLUMNS_GRID_STICKER                            = 3;
    public static final int                      COLUMNS_GRID_FRAME                              = 3;
    public static final String                   FIRST_TAB_STICKER_NAME                          = "Tattoo";
    /**
     * Resolves to mnt/sdcard/Pictures_CutePhotoCollage/.IMG/Stickers, which inherits the .nomedia
     * marker of .IMG.
     */
    public static final String                   ROOT_SAVE_STICKER                               = TEMP_PHOTO + "Stickers";
    /**
     * Takes the same category and index as URL_IMAGE_STICKER, so ("Tattoo", 3) maps the remote
     * image_3.png to the local .IMG/Stickers/Tattoo/.image_3.png.
     */
    public static final String                   SAVE_STICKER_PATH                               = ROOT_SAVE_STICKER + "/%s/.image_%d.png";
    /**
     * Together with MIN_SIZE_SELECT_PHOTO, this bounds one photo selection to between 1 and 9
     * images.
     */
    public static final int                      MAX_SIZE_SELECT_PHOTO                           = 9;
    public static final int                      MIN_SIZE_SELECT_PHOTO                           = 1;
    public static final int                      COLUMNS_GRID_GALLERY                            = 4;
    //***********************************PHOTO FRAMES*************************************//
    public static final String                   URL_TO_PHOTO_FRAMES                             = LINK_ROOT + "/APP/PhotoEditor/Frames";
    /**
     * Ends in a slash, unlike URL_TO_PHOTO_FRAMES, so a file name can be appended directly.
     */
    public static final String                   URL_TO_CATEGORY_ICON                            = LINK_ROOT + "/APP/PhotoEditor/Frames/IconAndCover/";
    /**
     * With ("Cute", 4) this gives LINK_ROOT + "/APP/PhotoEditor/Frames/Cute/Thumb/frame4.png".
     * URL_PHOTO_FRAME_IMAGE below gives the same path without /Thumb.
     */
    public static final String                   URL_PHOTO_FRAME_THUMB                           = LINK_ROOT + "/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png";
    public static final String                   URL_PHOTO_FRAME_IMAGE                           = LINK_ROOT + "/APP/PhotoEditor/Frames/%s/frame%d.png";
    /**
     * Paired with HEIGHT_FRAME, this is a 600 by 700 frame, a 6:7 portrait ratio.
     */
    public static final int                      WIDTH_FRAME                                     = 600;
    public static final int                      HEIGHT_FRAME                                    = 700;
    public static final int                      RELOAD_FRAMES_TIME_POINT                        = 5;

    /**
     * Unlike the sticker and frame URLs, this path has no LINK_ROOT prefix, so a root must be put
     * in front of it before use.
     */
    public static final String                   URL_LAYOUT                                      = "/APP/PhotoEditor/Layout/";

    /**************** save local ***********/
    public static final String                   ROOT_SAVE_FRAMES                                = TEMP_PHOTO + "Frames";
    /**
     * Remote frames are named frame%d but local copies are named .image_%d, so index 4 of "Cute"
     * is saved as .IMG/Frames/Cute/.image_4.png.
     */
    public static final String                   SAVE_PHOTO_FRAMES_PATH                          = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";

    /**************** cache ****************/
    //key cache sticker library
    public static final String                   SHARF_CACHE_STICKER                             = "CACHE_STICKER";
    public static final String                   SHARF_CACHE_STICKER_COUNTER                     = "CACHE_STICKER_COUNTER";

    //key cache frames library
    public static final String                   SHARF_CACHE_FRAMES                              = "CACHE_FRAMES";
    /**
     * Sticker and frame caches use separate key texts, so their cached entries never collide.
     */
    public static final String                   SHARF_CACHE_FRAMES_COUNTER                      = "CACHE_FRAMES_COUNTER";

    public static final int                      RELOAD_STICKER_TIME_POINT                       = 5;
    //shared prefs
    public static final String                   SHARE_PREFS_MORE_APP                            = "MORE_APP";
    //spref
    public static final String                   SHARE_PREFS_MORE_FRAME                          = "MORE_FRAME";

    /************ asset folders ***************/
    public static final String                   ASSET_FOLDER_LAYOUT_NAME                        = "layout/";
    /**
     * Unlike the layout folder name above, these asset folder names carry no trailing slash. A
     * child path needs a "/" added, as the ASSETS_STICKER_* fields below do.
     */
    public static final String                   ASSET_FOLDER_CATE_BODY                          = "sticker/body";
    public static final String                   ASSET_FOLDER_EMO_NAME                           = "sticker/emo";
    public static final String                   ASSET_FOLDER_THUMB_NAME                         = "frame/thumb";
    public static final String                   ASSET_FOLDER_FILTER_NAME                        = "filter";
    public static final String                   ASSETS_TICKET                                   = "file:///android_asset/sticker/";
    /**
     * ASSETS has no trailing slash, so "/" is inserted on both sides of the folder name, giving
     * the asset URI that ends in sticker/emo/.
     */
    public static final String                   ASSETS_STICKER_EMO                              = ASSETS + "/" + ASSET_FOLDER_EMO_NAME + "/";
    public static final String                   ASSETS_STICKER_BODY                             = ASSETS + "/" + ASSET_FOLDER_CATE_BODY + "/";

    public static final String                   FORMAT_LAYOUT                                   = ".png";
    /************ format file **************/
    public static final String                   FORMAT_FRAME                                    = ".png";
    /**
     * PREFIX_THUMB_FRAME + 4 + FORMAT_FRAME gives "frame4.png", the same file name the frame URL
     * templates produce.
     */
    public static final String                   PREFIX_THUMB_FRAME                              = "frame";
    /**
     * Saved output is JPEG, while frames and layouts are loaded as PNG.
     */
    public static final String                   FORMAT_SAVE                                     = ".jpg";
    /*********** emotion **************/
    public static final int                      EMOTICON_MAX_COLUMNS                            = 6;
    public static final int                      EMOTICON_MAX_ROWS                               = 2;
    /*********** color sticker *******************/
    public static final String[]                 COLOR_ITEMS                                     = new String[]{"#f5f5f5", "#e7e7e7"};
    /*******************FILTERS*************************/
    public static final String                   FOLDER_FILTER                                   = "/APP/PhotoEditor/Filter/";
    public static final String                   FORMAT_FILTER                                   = ".jpg";
    public static final String                   FOLDER_APP                                      = "/SampleStudio/";
    /******************* FRAMES ***********************************/
    public static final int                      FRAME_COVER_HEIGHT                              = 316;
    /**
     * Four columns by five rows gives 20 frames per page.
     */
    public static final int                      FRAME_MAX_COLUMNS                               = 4;
    public static final int                      FRAME_MAX_ROWS                                  = 5;
    public static final int                      COLUMNS_STATUS                                  = 3;
    public static final int                      PERCENT_TOP                                     = 7;
    /**
     * Ends in a space so the creator name can be appended directly.
     */
    public static final String                   MESSAGE_SHARE                                   = "Photo create by: ";
    /**
     * The same caption in Vietnamese, also ending in a space.
     */
    public static final String                   MESSAGE_SHARE_VI                                = "Ảnh được tạo bởi: ";
    /**
     * Reference screen of 720 by 1280 pixels, a 9:16 portrait ratio.
     */
    public static final int                      SCREEN_ORIGIN_WIDTH                             = 720;
    public static final int                      SCREEN_ORIGIN_HEIGHT                            = 1280;
}
