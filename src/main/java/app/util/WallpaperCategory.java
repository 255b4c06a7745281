/*
 * Enum of wallpaper list categories with no fields or behavior.
 */
package app.util;

public enum WallpaperCategory {
    PREMIUM,TRENDING;

    WallpaperCategory() { }
}
