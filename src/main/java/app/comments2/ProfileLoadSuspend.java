package app.comments2;

import app.navigation2.Profile;

public final class ProfileLoadSuspend extends md.i_2 implements ud.c_2 {

    /**
     * Must be a UserClick at run time; invokeSuspend casts it and throws ClassCastException
     * otherwise.
     */
    public final CommentAction source;

    public ProfileLoadSuspend(CommentAction commentAction, kd.e_2 continuation) {
        this.source = commentAction;
        super(1, continuation);
    }

    public final Object invoke(Object obj) {
        return ((ProfileLoadSuspend) create((kd.e_2) obj)).invokeSuspend(fd.C_2.a);
    }

    public final kd.e_2 create(kd.e_2 continuation) {
        // The copy keeps the same source, so it opens the same user's profile.
        return new ProfileLoadSuspend(this.source, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        fd.a_2.f(obj);
        return new NavigateEffect(new Profile(((UserClick) this.source).user.id));
    }
}
