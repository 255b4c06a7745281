/*
 * Continuation holding count, page and groupId slots; on resume it stores the incoming value in
 * result, sets the sign bit of label, and calls searchFeedWallpapers on the held WallpaperApi with
 * 0, 0, null and itself.
 */
package app.batch;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WallpaperApi api;
    public int count;
    public String groupId;
    public int label;
    public int page;
    public Object result;
    public final WallpaperApi source;

    public UpdateContinuation(WallpaperApi wallpaperApi, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.source = wallpaperApi;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.source.searchFeedWallpapers(0, 0, null, this);
    }
}
