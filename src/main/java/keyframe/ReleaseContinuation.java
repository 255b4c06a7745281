/*
 * Saved state of a suspended Awaitable.release call that keeps an Awaitable, an item, the label
 * and the resumed result. invokeSuspend re-enters the static release method with the owner and
 * this continuation.
 */
package keyframe;

import continuations.ContinuationImpl;

public final class ReleaseContinuation extends ContinuationImpl {
    public Awaitable awaitable;
    public Object item;
    public final Awaitable owner;
    public int label;
    public Object result;

    public ReleaseContinuation(Awaitable awaitable, ContinuationImpl completion) {
        super(completion);
        this.owner = awaitable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Awaitable.release(this.owner, this);
    }
}
