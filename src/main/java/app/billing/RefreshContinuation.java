package app.billing;

/**
 * Resume point for fetchProductPrices; it keeps nothing beyond the result and label.
 */
public final class RefreshContinuation extends md.c_2 {
    public Object result;
    public int label;
    public RefreshContinuation(BillingRepository repo, md.c_2 continuation) { super(continuation); this.owner = repo; }
    public final BillingRepository owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.fetchProductPrices(null, this); } }
