/*
 * Saved state of a suspended Awaitable.await call. It holds the resumed result, a label and an
 * Awaitable, and invokeSuspend re-enters the static Awaitable.await with the owner and this
 * continuation.
 */
package keyframe;

import continuations.ContinuationImpl;

public final class AwaitContinuation extends ContinuationImpl {
    public final Awaitable owner;
    public int label;
    public Object result;
    public Awaitable awaitable;

    public AwaitContinuation(Awaitable awaitable, ContinuationImpl completion) {
        super(completion);
        this.owner = awaitable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Awaitable.await(this.owner, this);
    }
}
