/*
 * Holds the suspended state of PurchaseVerifier.verify: an iterator, two flow collectors and the
 * step label. On resume it stores the value, sets the label's sign bit and calls verify again,
 * passing null first and itself last.
 */
package app.billing;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class IteratorContinuation extends ContinuationImpl {
    public Object result;
    public Iterator iterator;
    public FlowCollector currentItem;
    public FlowCollector nextItem;
    public int label;
    public IteratorContinuation(PurchaseVerifier verifier, Continuation continuation) { super(continuation); this.owner = verifier; }
    public final PurchaseVerifier owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.verify(null, this); } }
