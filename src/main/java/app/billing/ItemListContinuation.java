/*
 * Holds the suspended state of BillingRepository.queryProductDetails: a repository and a list
 * beside the step label. On resume it records the value, sets the label's sign bit and re-enters
 * that method.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ItemListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BillingRepository L$0;
    public List L$1;
    public ItemListContinuation(BillingRepository repo, ContinuationImpl continuation) { super(continuation); this.owner = repo; }
    public final BillingRepository owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.queryProductDetails(null, this); } }
