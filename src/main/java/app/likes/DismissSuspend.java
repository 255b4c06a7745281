package app.likes;

import kd.e_2;

import md.i_2;

import ud.c_2;

import fd.C_2;
import fd.a_2;

/**
 * Suspend block that always yields the shared DismissEvent, whatever it is given.
 */
public final class DismissSuspend extends i_2 implements c_2 {

    public DismissSuspend(int arity, e_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final e_2 create(e_2 continuation) {
        return new DismissSuspend(1, continuation);
    }

    /**
     * Runs a fresh copy and discards its result, then returns the event directly.
     */
    @Override
    public final Object invoke(Object obj) {
        ((DismissSuspend) create((e_2) obj)).invokeSuspend(C_2.a);
        return DismissEvent.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.f(obj);
        return DismissEvent.INSTANCE;
    }
}
