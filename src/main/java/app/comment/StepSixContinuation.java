/*
 * Keeps CommentRepository.deleteComment's label, owner and source across a suspension, and
 * re-enters deleteComment with itself when resumed.
 */
package app.comment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepSixContinuation extends ContinuationImpl {
    public String label;
    public CommentRepository owner;
    public String source;
    public Object result;
    public final CommentRepository continuationOwner;
    public int stepIndex;

    public StepSixContinuation(CommentRepository commentRepository, Continuation continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of stepIndex to flag a resume; the null
        // arguments are covered by the saved fields.
        this.result = obj;
        this.stepIndex |= Integer.MIN_VALUE;
        return this.continuationOwner.deleteComment(null, null, this);
    }
}
