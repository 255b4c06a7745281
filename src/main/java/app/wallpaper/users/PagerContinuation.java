/*
 * Suspended state of VisibilityFilterCollector.emit. On resume it stores the value, sets the
 * label's sign bit and re-enters emit with a null value and itself.
 */
package app.wallpaper.users;

public final class PagerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public PagerContinuation(VisibilityFilterCollector collector, kotlin.coroutines.Continuation continuation) { super(continuation); this.owner = collector; }
    public final VisibilityFilterCollector owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.emit(null, this); } }
