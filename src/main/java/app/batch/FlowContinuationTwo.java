/*
 * Resumption records the incoming value in result, sets the sign bit of label, and re-enters emit
 * on the owning WallpaperWorker with null and itself, handing back its result unchanged.
 */
package app.batch;

public final class FlowContinuationTwo extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final WallpaperWorker owner;

    public FlowContinuationTwo(WallpaperWorker wallpaperWorker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = wallpaperWorker;
    }

    @Override
    public final Object invokeSuspend(Object Result) {
        this.result = Result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
