/*
 * Keeps the suspended state of BillingRepository.launchPurchaseFlow: a repository, a string and an
 * activity, plus the step label. On resume it stores the value, sets the label's sign bit and
 * re-enters that method with itself.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.app.Activity;

public final class ActivityLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BillingRepository L$0;
    public String L$1;
    public Activity L$2;
    public ActivityLoadContinuation(BillingRepository repo, Continuation continuation) { super(continuation); this.owner = repo; }
    public final BillingRepository owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.launchPurchaseFlow(null, null, this); } }
