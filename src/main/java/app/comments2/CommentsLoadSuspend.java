package app.comments2;

import resources.StringResources;

/**
 * Suspend block that only emits a toast. create always uses arity 1, whatever this constructor
 * received.
 */
public final class CommentsLoadSuspend extends md.i_2 implements ud.c_2 {
    public CommentsLoadSuspend(int arity, kd.e_2 continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((CommentsLoadSuspend) create((kd.e_2) obj)).invokeSuspend(fd.C_2.a);
    }

    public final kd.e_2 create(kd.e_2 continuation) {
        return new CommentsLoadSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        // The argument only passes through fd.a_2.f, and the toast text is fixed.
        fd.a_2.f(obj);
        return new ShowToastEffect(StringResources.toastMessage);
    }
}
