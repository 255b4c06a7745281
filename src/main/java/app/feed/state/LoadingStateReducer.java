package app.feed.state;

/**
 * Replaces only autoChange in the current settings. Every other field keeps its value.
 */
public final class LoadingStateReducer extends md.i_2 implements ud.e_2 {
    public final boolean autoChange;
    public Object settings;

    public LoadingStateReducer(boolean autoChange, kd.e_2 continuation) {
        super(2, continuation);
        this.autoChange = autoChange;
    }

    @Override
    public final kd.e_2 create(Object continuation, kd.e_2 obj) {
        LoadingStateReducer loadingStateReducer = new LoadingStateReducer(this.autoChange, obj);
        // The incoming state goes on the new instance, so this instance's captured flag can be
        // reused for many updates.
        loadingStateReducer.settings = continuation;
        return loadingStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        LoadingStateReducer loadingStateReducer = (LoadingStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return loadingStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 495 is 0b111101111. Only bit 4 is clear, so only the fifth field takes the passed
        // value and the remaining arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, false, false, false, this.autoChange, 0, 0, null, null, 495);
    }
}
