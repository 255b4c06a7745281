package app.feed.state;

/**
 * Replaces only the seventh field, an int, in the settings. Every other field keeps its value.
 */
public final class PageIndexStateReducer extends md.i_2 implements ud.e_2 {
    public final int parallaxEffect;
    public Object settings;

    public PageIndexStateReducer(int parallaxEffect, kd.e_2 continuation) {
        super(2, continuation);
        this.parallaxEffect = parallaxEffect;
    }

    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) {
        PageIndexStateReducer pageIndexStateReducer = new PageIndexStateReducer(this.parallaxEffect, continuation);
        // The state goes on the fresh instance, so this instance can be reused.
        pageIndexStateReducer.settings = obj;
        return pageIndexStateReducer;
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        PageIndexStateReducer pageIndexStateReducer = (PageIndexStateReducer) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return pageIndexStateReducer.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // Mask 447 is 0b110111111. Only bit 6 is clear, so parallaxEffect is taken and the other
        // arguments are ignored.
        return WallpaperSettings.copy$default((WallpaperSettings) this.settings, false, false, false, false, false, 0, this.parallaxEffect, null, null, 447);
    }
}
