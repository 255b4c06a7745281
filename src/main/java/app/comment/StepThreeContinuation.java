/*
 * Keeps CommentRepository.setCommentFlag's flag, label and owner across a suspension, and
 * re-enters setCommentFlag with itself when resumed.
 */
package app.comment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepThreeContinuation extends ContinuationImpl {
    public boolean flag;
    public String label;
    public CommentRepository owner;
    public Object result;
    public final CommentRepository continuationOwner;
    public int stepIndex;

    public StepThreeContinuation(CommentRepository commentRepository, Continuation continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value and marks a resume via the sign bit of stepIndex; null and
        // false stand in for the arguments kept in label and flag.
        this.result = obj;
        this.stepIndex |= Integer.MIN_VALUE;
        return this.continuationOwner.setCommentFlag(null, false, this);
    }
}
