package app.comments2;

public final class ReloadSuspend extends md.i_2 implements ud.c_2 {
    public ReloadSuspend(int arity, kd.e_2 continuation) {
        super(arity, continuation);
    }

    /**
     * The result of invokeSuspend is dropped and ReloadEffect.INSTANCE is returned directly. Both
     * paths yield the same object.
     */
    public final Object invoke(Object obj) {
        ((ReloadSuspend) create((kd.e_2) obj)).invokeSuspend(fd.C_2.a);
        return ReloadEffect.INSTANCE;
    }

    public final kd.e_2 create(kd.e_2 continuation) {
        return new ReloadSuspend(1, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        fd.a_2.f(obj);
        return ReloadEffect.INSTANCE;
    }
}
