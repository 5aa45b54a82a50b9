package android.app.wallpaper;

// SDK 36 class that Robolectric's ShadowWallpaperManager names in a
// signature; SDK 35's android-all lacks it (Robolectric issue 11520).
public class WallpaperDescription {
}
