package wallpaper;

/**
 * Has no members; it can only be subclassed, never instantiated directly.
 */
public abstract class WallpaperBase {
}
