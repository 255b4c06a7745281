package app.feed.state;

/**
 * Replaces the whole state with the captured settings, whatever the current value is.
 */
public final class StateFlowEmitter extends md.i_2 implements ud.e_2 {
    public final WallpaperSettings settings;

    public StateFlowEmitter(WallpaperSettings wallpaperSettings, kd.e_2 continuation) {
        super(2, continuation);
        this.settings = wallpaperSettings;
    }

    @Override
    public final kd.e_2 create(Object obj, kd.e_2 continuation) {
        // The incoming state is dropped. Only the captured settings matter.
        return new StateFlowEmitter(this.settings, continuation);
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        StateFlowEmitter stateFlowEmitter = (StateFlowEmitter) create((WallpaperSettings) continuation, (kd.e_2) continuation2);
        return stateFlowEmitter.invokeSuspend(fd.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        fd.a_2.f($result);
        // The same captured object is returned on every run.
        return this.settings;
    }
}
