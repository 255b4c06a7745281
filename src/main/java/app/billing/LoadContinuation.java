/*
 * Suspended state of BillingRepository.acknowledgeWallpaperPurchase, keeping a repository and a
 * string. On resume it stores the value, sets the label's sign bit and re-enters that method.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public BillingRepository L$0;
    public String L$1;
    public LoadContinuation(BillingRepository repo, ContinuationImpl continuation) { super(continuation); this.owner = repo; }
    public final BillingRepository owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.acknowledgeWallpaperPurchase(null, this); } }
