/*
 * Keeps CommentRepository.postComment's state across a suspension (flag, label, owner, source,
 * step) and re-enters that method when resumed.
 */
package app.comment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepFiveContinuation extends ContinuationImpl {
    public boolean flag;
    public String label;
    public CommentRepository owner;
    public String source;
    public Object result;
    public final CommentRepository continuationOwner;
    public int stepIndex;

    public StepFiveContinuation(CommentRepository commentRepository, Continuation continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value and sets the sign bit of stepIndex to mark a resume; both
        // arguments are null because this continuation's fields hold them.
        this.result = obj;
        this.stepIndex |= Integer.MIN_VALUE;
        return this.continuationOwner.postComment(null, null, this);
    }
}
