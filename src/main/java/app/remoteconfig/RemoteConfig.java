package app.remoteconfig;

/**
 * The app's remote configuration, read by key; written from RemoteConfigImpl, which implements it,
 * and its callers (app.wallpaper7.WallpaperRepository, app/di).
 */
public interface RemoteConfig {
    String getString(RemoteConfigKey key, String defaultValue);
}
