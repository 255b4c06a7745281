package app.comment;

import Id.I_2;

/**
 * Holds loadComments' descriptor, serializer and partial value across a suspension.
 */
public final class StepTwoContinuation extends md.c_2 {
    public I_2 descriptor;
    public LazySerializerHolder serializer;
    public Object result;
    public Object value;
    public int stepIndex;
    public final CommentRepository continuationOwner;

    public StepTwoContinuation(CommentRepository commentRepository, md.c_2 continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override // md.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the step bits, so the re-entered call can tell a resume from
        // a fresh call.
        this.stepIndex |= Integer.MIN_VALUE;
        return this.continuationOwner.loadComments(null, null, this);
    }
}
