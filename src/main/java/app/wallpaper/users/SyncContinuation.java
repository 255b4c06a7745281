/*
 * Suspended state of LayerUserSync.updateUsers: three untyped objects, a Function0, a Function1, a
 * boolean and the step label. On resume it stores the value, sets the label's sign bit and
 * re-enters updateUsers with itself.
 */
package app.wallpaper.users;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public Object L$0, L$1, L$2;
    public kotlin.jvm.functions.Function0 L$3;
    public kotlin.jvm.functions.Function1 L$4;
    public boolean Z$0;
    public SyncContinuation(LayerUserSync sync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.owner = sync; }
    public final LayerUserSync owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.updateUsers(null, null, null, null, this); } }
