/*
 * Hands out WallpaperSettingsSerializer.INSTANCE on every call.
 */
package app.feed.state;

public final class StateSerializerHolder {
    public final Pd.a_2 serializer() {
        return WallpaperSettingsSerializer.INSTANCE;
    }
}
