/*
 * Continuation that on resume keeps the incoming value in result, sets the sign bit of label
 * without changing its lower bits, and calls deleteWallpaper on the held WallpaperApi with null
 * and itself.
 */
package app.batch;

public final class ResetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WallpaperApi api;
    public String id;
    public int label;
    public Object result;
    public final WallpaperApi source;

    public ResetContinuation(WallpaperApi wallpaperApi, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.source = wallpaperApi;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.source.deleteWallpaper(null, this);
    }
}
