/* Stand-in for the dg.baselivewallpaperandengine library: the display size the wallpaper sets. */
package dg.baselivewallpaperandengine;

public class ConfigLibsWallpaper {
	public static int CAMERA_WIDTH_REAL;
	public static int CAMERA_HEIGHT_REAL;
}
