/*
 * Keeps CommentRepository.loadComments' state flow, key and pending value across a suspension, and
 * re-enters loadComments with itself when resumed.
 */
package app.comment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StepTwoContinuation extends ContinuationImpl {
    public MutableStateFlow descriptor;
    public CommentRepository.Key serializer;
    public Object result;
    public Object value;
    public int stepIndex;
    public final CommentRepository continuationOwner;

    public StepTwoContinuation(CommentRepository commentRepository, Continuation continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of stepIndex so loadComments sees a
        // resume; its two arguments are null because descriptor, serializer and value hold them.
        this.result = obj;
        this.stepIndex |= Integer.MIN_VALUE;
        return this.continuationOwner.loadComments(null, null, this);
    }
}
