/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.wallpaper;

public interface WallpaperCallback {
}
