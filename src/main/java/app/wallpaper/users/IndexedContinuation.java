/*
 * Suspended state of LayerNameSync.syncName, keeping a sync object, a FeedKey and an int. On
 * resume it stores the value, sets the label's sign bit and re-enters syncName with null, zero and
 * itself.
 */
package app.wallpaper.users;

import app.wallpaper2.FeedKey;

public final class IndexedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public LayerNameSync L$0;
    public FeedKey L$1;
    public int I$0;
    public IndexedContinuation(LayerNameSync sync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.owner = sync; }
    public final LayerNameSync owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.syncName(null, 0, this); } }
