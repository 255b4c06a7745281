/*
 * Two-argument suspend function that ignores the settings it is given and returns the
 * WallpaperSettings captured at construction, so applying it replaces any current value with that
 * fixed one. It never suspends.
 */
package app.feed.state;

public final class StateFlowEmitter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WallpaperSettings settings;

    public StateFlowEmitter(WallpaperSettings wallpaperSettings, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.settings = wallpaperSettings;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // create drops obj, so every new instance returns the same captured settings whatever
        // invoke was passed.
        return new StateFlowEmitter(this.settings, continuation);
    }

    @Override
    public final Object invoke(Object continuation, Object continuation2) {
        // The cast still runs, so a non-null first argument that is not a WallpaperSettings throws
        // even though its value is discarded.
        StateFlowEmitter stateFlowEmitter = (StateFlowEmitter) create((WallpaperSettings) continuation, (kotlin.coroutines.Continuation) continuation2);
        return stateFlowEmitter.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        return this.settings;
    }
}
