/*
 * Resumes OrderedItemsCollector.emit after a suspension by re-entering it with this object, which
 * carries the resumed value and step.
 */
package app.comment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.wallpaper2.OrderedItemsCollector;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int stepIndex;
    public final OrderedItemsCollector owner;

    public ResumeContinuation(OrderedItemsCollector collectorMapping, Continuation continuation) {
        super(continuation);
        this.owner = collectorMapping;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, then sets the sign bit of stepIndex so the re-entered emit can
        // tell a resume from a first call; its value argument is passed as null.
        this.result = obj;
        this.stepIndex |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
