package app.feed.state;

/**
 * Replaces only doubleTapToChange in the current settings. Every other field keeps its value.
 */
public final class RefreshStateReducer extends md.i_2 implements ud.e_2 {
    public final boolean doubleTapToChange;
    public Object settings;

    public RefreshStateReducer(boolean z, kd.e_2 continuation) {
        super(2, continuation);
        this.doubleTapToChange = z;
    }

    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) {
        RefreshStateReducer refreshStateReducer = new RefreshStateReducer(this.doubleTapToChange, continuation);
        // The state goes on the fresh instance, so this instance can be reused.
        refreshStateReducer.settings = obj;
        return refreshStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        RefreshStateReducer refreshStateReducer = (RefreshStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return refreshStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 503 is 0b111110111. Only bit 3 is clear, so the fourth boolean changes and all the
        // other arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, false, false, this.doubleTapToChange, false, 0, 0, null, null, 503);
    }
}
