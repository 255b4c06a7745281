/*
 * Suspended state of VisibilityFilterCollector.emit with a result and the step label. On resume it
 * records the value, sets the sign bit and calls emit again with itself.
 */
package app.wallpaper.users;

public final class ResultContinuationQ extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public ResultContinuationQ(VisibilityFilterCollector collector, kotlin.coroutines.Continuation continuation) { super(continuation); this.owner = collector; }
    public final VisibilityFilterCollector owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.emit(null, this); } }
