package app.di;

import app.util.RemoteConfig;

/**
 * Returns the RemoteConfig.INSTANCE singleton, which ParallaxApiDefinition also reads directly
 * without the scope.
 */
public final class RemoteConfigDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final RemoteConfigDefinition INSTANCE = new RemoteConfigDefinition();

    public RemoteConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return RemoteConfig.INSTANCE;
    }
}
