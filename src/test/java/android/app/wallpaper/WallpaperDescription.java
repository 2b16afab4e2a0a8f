package android.app.wallpaper;

/**
 * Stand-in for Android 16's WallpaperDescription, for the host only: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its methods, and SDK 35 lacks it, so without it
 * WallpaperManager can't be loaded under Robolectric at all. Nothing calls it.
 */
public final class WallpaperDescription {
}
