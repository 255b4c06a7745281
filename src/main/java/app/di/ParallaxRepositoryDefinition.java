package app.di;

import com.in.w3d.api.ParallaxApi;

import app.login.ApiHolder;

/**
 * Produces an ApiHolder, not a ParallaxRepository, wrapping the ParallaxApi taken from the scope.
 */
public final class ParallaxRepositoryDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final ParallaxRepositoryDefinition INSTANCE = new ParallaxRepositoryDefinition();

    public ParallaxRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new ApiHolder((ParallaxApi)scope.b(p.w.c.t_2.a(ParallaxApi.class), null, null));
    }
}
