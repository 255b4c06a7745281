package app.billing;

import java.util.Iterator;

/**
 * Resume point for PurchaseVerifier.verify; it keeps the iterator position and current and next
 * items between suspensions.
 */
public final class IteratorContinuation extends md.c_2 {
    public Object result;
    public Iterator iterator;
    public Id.j_2 currentItem;
    public Id.j_2 nextItem;
    public int label;
    public IteratorContinuation(PurchaseVerifier verifier, kd.e_2 continuation) { super(continuation); this.owner = verifier; }
    public final PurchaseVerifier owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.verify(null, this); } }
