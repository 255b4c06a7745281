/*
 * Suspended state of LayerVisibilityManager.setVisibility, keeping a count, a key and a store. On
 * resume it stores the value, sets the label's sign bit and re-enters setVisibility with four
 * nulls and itself.
 */
package app.wallpaper.users;

public final class PageLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public Integer count;
    public String key;
    public LayerVisibilityManager store;
    public int label;
    public PageLoadContinuation(LayerVisibilityManager store, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.owner = store; }
    public final LayerVisibilityManager owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.setVisibility(null, null, null, null, this); } }
