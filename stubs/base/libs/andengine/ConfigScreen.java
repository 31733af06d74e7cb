/* Stand-in for the base.libs library: the screen size the editor sets from the display. */
package base.libs.andengine;

public class ConfigScreen {
	public static int SCREENWIDTH;
	public static int SCREENHEIGHT;
}
