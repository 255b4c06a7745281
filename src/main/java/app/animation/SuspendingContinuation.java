/*
 * Continuation for ColorFader.animateTo. It holds the suspended call's saved locals, and on resume
 * it stores the result, sets the sign bit of the fader field, and calls animateTo(false, this)
 * again.
 */
package app.animation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public ColorFader savedFader;
    public final ColorFader this$0;
    public int fader;
    public boolean savedFlag;
    public Object state;

    public SuspendingContinuation(ColorFader colorFader, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = colorFader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.state = obj;
        this.fader |= Integer.MIN_VALUE;
        return this.this$0.animateTo(false, this);
    }
}
