package app.feed.state;

/**
 * Replaces only zoomOnUnlock in the current settings. Every other field keeps its value.
 */
public final class IdleStateReducer extends md.i_2 implements ud.e_2 {
    public Object settings;
    public final boolean zoomOnUnlock;

    public IdleStateReducer(boolean z, kd.e_2 continuation) {
        super(2, continuation);
        this.zoomOnUnlock = z;
    }

    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) {
        IdleStateReducer idleStateReducer = new IdleStateReducer(this.zoomOnUnlock, continuation);
        // The state goes on the fresh instance, so this instance can be reused.
        idleStateReducer.settings = obj;
        return idleStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        IdleStateReducer idleStateReducer = (IdleStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return idleStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 509 is 0b111111101. Only bit 1 is clear, so the second boolean changes and the
        // other arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, this.zoomOnUnlock, false, false, false, 0, 0, null, null, 509);
    }
}
