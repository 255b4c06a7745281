/*
 * Suspended state of WallpaperWorker.emit with only a result and the step label. On resume it
 * stores the value, sets the label's sign bit and re-enters emit with null and itself.
 */
package app.wallpaper.users;

import app.batch.WallpaperWorker;

public final class MergeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public MergeContinuation(WallpaperWorker worker, kotlin.coroutines.Continuation continuation) { super(continuation); this.owner = worker; }
    public final WallpaperWorker owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.emit(null, this); } }
