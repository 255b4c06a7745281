package app.feed.state;

/**
 * Per-call state for AutoChangeScheduler.scheduleAutoChange. On resume this object is passed back
 * into that method so the call can continue from where it stopped.
 */
public final class StateMachineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object lastResult;
    public int labelBits;
    public final AutoChangeScheduler machine;
    public AutoChangeScheduler owner;
    public boolean savedFlag;

    public StateMachineContinuation(AutoChangeScheduler autoChangeScheduler, kotlin.coroutines.Continuation<Object> continuationImpl) {
        super(continuationImpl);
        this.machine = autoChangeScheduler;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The resumed value must be stored before re-entering the scheduler.
        this.lastResult = $result;
        // The sign bit tells the scheduler that it is being resumed rather than called fresh
        this.labelBits |= Integer.MIN_VALUE;
        return this.machine.scheduleAutoChange(false, this);
    }
}
