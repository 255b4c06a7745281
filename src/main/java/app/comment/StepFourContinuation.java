/*
 * Keeps CommentRepository.editComment's label, owner and source across a suspension, and re-enters
 * editComment with itself when resumed.
 */
package app.comment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepFourContinuation extends ContinuationImpl {
    public String label;
    public CommentRepository owner;
    public String source;
    public Object result;
    public int stepIndex;
    public final CommentRepository continuationOwner;

    public StepFourContinuation(CommentRepository commentRepository, Continuation continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value and sets the sign bit of stepIndex to mark a resume; the null
        // arguments are stood in for by the saved fields.
        this.result = obj;
        this.stepIndex |= Integer.MIN_VALUE;
        return this.continuationOwner.editComment(null, null, this);
    }
}
