/*
 * Continuation over a WallpaperRepository: on resume it keeps the incoming value in result, sets
 * the sign bit of label, and calls updateWallpaper with null and itself, returning whatever that
 * call returns, which may be the suspension marker.
 */
package app.batch;

import app.wallpaper.model.WallpaperLocal;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public WallpaperRepository repository;
    public WallpaperLocal page;
    public int label;
    public Object result;
    public final WallpaperRepository source;

    public FetchContinuation(WallpaperRepository wallpaperRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.source = wallpaperRepository;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.source.updateWallpaper(null, this);
    }
}
