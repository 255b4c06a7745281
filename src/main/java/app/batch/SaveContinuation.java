/*
 * Continuation that on resume keeps the incoming value in result, sets the sign bit of label
 * without changing its lower bits, and calls searchAllHomeWallpapers on the held WallpaperApi with
 * 0, 0, null and itself.
 */
package app.batch;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WallpaperApi api;
    public int label;
    public Object result;
    public final WallpaperApi source;

    public SaveContinuation(WallpaperApi wallpaperApi, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.source = wallpaperApi;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.source.searchAllHomeWallpapers(0, 0, null, this);
    }
}
