package app.feed.state;

/**
 * Replaces only zoomAnimation in the current settings. Every other field keeps its value.
 */
public final class EmptyStateReducer extends md.i_2 implements ud.e_2 {
    public Object settings;
    public final boolean zoomAnimation;

    public EmptyStateReducer(boolean z, kd.e_2 continuation) {
        super(2, continuation);
        this.zoomAnimation = z;
    }

    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) {
        EmptyStateReducer emptyStateReducer = new EmptyStateReducer(this.zoomAnimation, continuation);
        // The state goes on the fresh instance, so this instance can be reused.
        emptyStateReducer.settings = obj;
        return emptyStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        EmptyStateReducer emptyStateReducer = (EmptyStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return emptyStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 507 is 0b111111011. Only bit 2 is clear, so the third boolean changes and the other
        // arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, false, this.zoomAnimation, false, false, 0, 0, null, null, 507);
    }
}
