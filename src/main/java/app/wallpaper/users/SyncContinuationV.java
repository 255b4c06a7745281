package app.wallpaper.users;

/**
 * Resume point for ItemUserSync.updateUsers; it shares the field layout of SyncContinuation and
 * ContentContinuation.
 */
public final class SyncContinuationV extends md.c_2 {
    public Object result;
    public int label;
    public Object L$0, L$1, L$2;
    public ud.a_2 L$3;
    public ud.c_2 L$4;
    public boolean Z$0;
    public SyncContinuationV(ItemUserSync sync, md.c_2 continuation) { super(continuation); this.owner = sync; }
    public final ItemUserSync owner;
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return owner.updateUsers(null, null, null, null, this); } }
