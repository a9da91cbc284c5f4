// Stand-in for an Android 16 class.
package android.app.wallpaper;

public class WallpaperDescription {
}
