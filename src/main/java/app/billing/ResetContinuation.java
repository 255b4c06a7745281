/*
 * Suspended state of BillingRepository.queryOwnedState, keeping a repository beside the step
 * label. On resume it stores the value, sets the label's sign bit and calls queryOwnedState with
 * itself.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BillingRepository L$0;
    public ResetContinuation(BillingRepository repo, ContinuationImpl continuation) { super(continuation); this.owner = repo; }
    public final BillingRepository owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.queryOwnedState(this); } }
