/*
 * Stand-in, on the test class path only: an empty class of this SDK 36 name, which Robolectric
 * 4.18.1's wallpaper shadow names and SDK 35 lacks.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
