package app.feed.state;

/**
 * Replaces only disableScroll in the current settings. Every other field keeps its value.
 */
public final class ErrorStateReducer extends md.i_2 implements ud.e_2 {
    public final boolean disableScroll;
    public Object settings;

    public ErrorStateReducer(boolean z, kd.e_2 continuation) {
        super(2, continuation);
        this.disableScroll = z;
    }

    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) {
        ErrorStateReducer errorStateReducer = new ErrorStateReducer(this.disableScroll, continuation);
        // The state goes on the fresh instance, so this instance can be reused.
        errorStateReducer.settings = obj;
        return errorStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        ErrorStateReducer errorStateReducer = (ErrorStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return errorStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 510 is 0b111111110. Only bit 0 is clear, so just the first field is taken and the
        // other arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, this.disableScroll, false, false, false, false, 0, 0, null, null, 510);
    }
}
