package app.likes;

import app.navigation2.LoginSheet;

import kd.e_2;

import md.i_2;

import ud.c_2;

import fd.C_2;
import fd.a_2;

/**
 * Suspend block that always yields navigation to the login sheet. ActionRunner sends it for kinds
 * outside 0 to 2.
 */
public final class ClearSuspend extends i_2 implements c_2 {

    public ClearSuspend(int arity, e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final e_2 create(e_2 continuation) {
        return new ClearSuspend(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ClearSuspend) create((e_2) obj)).invokeSuspend(C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.f(obj);
        return new NavigateEvent(LoginSheet.INSTANCE);
    }
}
