package app.comment;

/**
 * Carries editComment's label, source and owner across a suspension.
 */
public final class StepFourContinuation extends md.c_2 {
    public String label;
    public CommentRepository owner;
    public String source;
    public Object result;
    public int stepIndex;
    public final CommentRepository continuationOwner;

    public StepFourContinuation(CommentRepository commentRepository, md.c_2 continuation) {
        super(continuation);
        this.continuationOwner = commentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resume by setting the sign bit while preserving the low step bits.
        this.stepIndex |= Integer.MIN_VALUE;
        return this.continuationOwner.editComment(null, null, this);
    }
}
