package app.di;

import app.util.UserManagerImpl;

/**
 * Returns the UserManagerImpl.INSTANCE singleton, the same class whose currentUser
 * UserIdInterceptor reads.
 */
public final class SettingsDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final SettingsDefinition INSTANCE = new SettingsDefinition();

    public SettingsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return UserManagerImpl.INSTANCE;
    }
}
