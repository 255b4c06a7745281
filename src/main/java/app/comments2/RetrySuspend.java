package app.comments2;

import app.navigation2.EditorRoute;

/**
 * Produces the same NavigateEffect to EditorRoute as InitialLoadSuspend. create always uses arity
 * 1.
 */
public final class RetrySuspend extends md.i_2 implements ud.c_2 {
    public RetrySuspend(int arity, kd.e_2 continuation) {
        super(arity, continuation);
    }

    public final Object invoke(Object obj) {
        return ((RetrySuspend) create((kd.e_2) obj)).invokeSuspend(fd.C_2.a);
    }

    public final kd.e_2 create(kd.e_2 continuation) {
        return new RetrySuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        fd.a_2.f(obj);
        return new NavigateEffect(EditorRoute.INSTANCE);
    }
}
