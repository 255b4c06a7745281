/*
 * Continuation with four int slots besides label and result; on resume it stores the incoming
 * value, sets the sign bit of label, and calls getFeedWallpapers on the held WallpaperApi with
 * four zeros and itself, returning that result.
 */
package app.batch;

public final class ReorderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WallpaperApi api;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int label;
    public Object result;
    public final WallpaperApi source;

    public ReorderContinuation(WallpaperApi wallpaperApi, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.source = wallpaperApi;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.source.getFeedWallpapers(0, 0, 0, 0, this);
    }
}
