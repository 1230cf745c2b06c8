package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which SDK 35 lacks, so
 * WallpaperManager can't load under it. This empty class lets it load.
 */
public class WallpaperDescription {
}
