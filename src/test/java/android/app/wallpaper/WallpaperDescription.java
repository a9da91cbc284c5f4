// Stand-in for Android 16's class, named by Robolectric's wallpaper shadow.
package android.app.wallpaper;

public class WallpaperDescription {
}
