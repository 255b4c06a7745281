/*
 * Continuation that, when resumed, stores the resume value in result, sets the sign bit of label
 * while keeping its other bits, and re-enters getPremiumWallpapers on the held WallpaperApi with
 * 0, 0, 0 and itself.
 */
package app.batch;

public final class ClearContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WallpaperApi api;
    public int label;
    public Object result;
    public final WallpaperApi source;

    public ClearContinuation(WallpaperApi wallpaperApi, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.source = wallpaperApi;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.source.getPremiumWallpapers(0, 0, 0, this);
    }
}
