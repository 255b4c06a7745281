/*
 * Suspended state of ItemUserSync.updateUsers: three untyped objects, a Function0, a Function1, a
 * boolean and the step label. Resuming saves the value, sets the label's sign bit and calls
 * updateUsers again with itself.
 */
package app.wallpaper.users;

public final class SyncContinuationV extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public Object L$0, L$1, L$2;
    public kotlin.jvm.functions.Function0 L$3;
    public kotlin.jvm.functions.Function1 L$4;
    public boolean Z$0;
    public SyncContinuationV(ItemUserSync sync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) { super(continuation); this.owner = sync; }
    public final ItemUserSync owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.updateUsers(null, null, null, null, this); } }
