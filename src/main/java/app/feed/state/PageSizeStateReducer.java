package app.feed.state;

/**
 * Replaces only autoChangeInterval in the current settings. Every other field keeps its value.
 */
public final class PageSizeStateReducer extends md.i_2 implements ud.e_2 {
    public final int autoChangeInterval;
    public Object settings;

    public PageSizeStateReducer(int autoChangeInterval, kd.e_2 continuation) {
        super(2, continuation);
        this.autoChangeInterval = autoChangeInterval;
    }

    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) {
        PageSizeStateReducer pageSizeStateReducer = new PageSizeStateReducer(this.autoChangeInterval, continuation);
        // The state goes on the fresh instance, so this instance can be reused.
        pageSizeStateReducer.settings = obj;
        return pageSizeStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        PageSizeStateReducer pageSizeStateReducer = (PageSizeStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return pageSizeStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 479 is 0b111011111. Only bit 5 is clear, so autoChangeInterval is taken from the
        // arguments and all the other values are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, false, false, false, false, this.autoChangeInterval, 0, null, null, 479);
    }
}
