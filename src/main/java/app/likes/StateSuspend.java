package app.likes;

import app.navigation2.Profile;

import kd.e_2;

import md.i_2;

import ud.c_2;

import fd.C_2;
import fd.a_2;

public final class StateSuspend extends i_2 implements c_2 {
    public final SheetAction source;

    public StateSuspend(SheetAction sheetAction, e_2 continuation) {
        super(1, continuation);
        this.source = sheetAction;
    }

    @Override
    public final e_2 create(e_2 continuation) {
        // Copies keep the same source, so every run targets the same user.
        return new StateSuspend(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StateSuspend) create((e_2) obj)).invokeSuspend(C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.f(obj);
        // source must be a UserClickEvent. Any other SheetAction throws ClassCastException here.
        return new NavigateEvent(new Profile(((UserClickEvent) this.source).user.userId));
    }
}
