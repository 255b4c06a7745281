package app.comments2;

import app.navigation2.EditorRoute;

/**
 * One-argument suspend block whose only result is a navigation to EditorRoute.
 */
public final class InitialLoadSuspend extends md.i_2 implements ud.c_2 {
    public InitialLoadSuspend(int arity, kd.e_2 continuation) {
        super(arity, continuation);
    }

    /**
     * Each call builds a new instance through create and runs it from the start.
     */
    public final Object invoke(Object obj) {
        return ((InitialLoadSuspend) create((kd.e_2) obj)).invokeSuspend(fd.C_2.a);
    }

    public final kd.e_2 create(kd.e_2 continuation) {
        return new InitialLoadSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        // The resumed value goes only to this call and is otherwise unused.
        fd.a_2.f(obj);
        return new NavigateEffect(EditorRoute.INSTANCE);
    }
}
