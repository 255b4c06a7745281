/*
 * Continuation that on resume saves the incoming value in result, sets the sign bit of label, and
 * calls getWallpaper on the held WallpaperApi with null and itself, returning that call's result
 * as is.
 */
package app.batch;

public final class GroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WallpaperApi api;
    public String groupId;
    public int label;
    public Object result;
    public final WallpaperApi source;

    public GroupContinuation(WallpaperApi wallpaperApi, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.source = wallpaperApi;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.source.getWallpaper(null, this);
    }
}
