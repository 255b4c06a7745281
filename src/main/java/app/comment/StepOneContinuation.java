/*
 * Keeps CommentRepository.removeComment's label, owner and source across a suspension, and
 * re-enters removeComment with itself once resumed.
 */
package app.comment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepOneContinuation extends ContinuationImpl {
    public String label;
    public CommentRepository owner;
    public String source;
    public Object result;
    public int stepIndex;
    public final CommentRepository continuationOwner;

    public StepOneContinuation(CommentRepository commentRepository, Continuation continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, then ORs the sign bit into stepIndex to flag a resume;
        // arguments are null because label and source are carried here.
        this.result = obj;
        this.stepIndex = Integer.MIN_VALUE | this.stepIndex;
        return this.continuationOwner.removeComment(null, null, this);
    }
}
