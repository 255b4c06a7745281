/*
 * Suspended state of BillingRepository.fetchProductPrices, holding only the result and the step
 * label. On resume it records the value, sets the label's sign bit and re-enters
 * fetchProductPrices.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public RefreshContinuation(BillingRepository repo, ContinuationImpl continuation) { super(continuation); this.owner = repo; }
    public final BillingRepository owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.fetchProductPrices(null, this); } }
