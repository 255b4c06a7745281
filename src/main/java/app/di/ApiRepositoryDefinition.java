package app.di;

import com.in.w3d.api.ParallaxApi;

import app.main.base.repo.ParallaxRepository;

/**
 * Wraps the ParallaxApi taken from the scope in a new ParallaxRepository each time invoke runs.
 */
public final class ApiRepositoryDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final ApiRepositoryDefinition INSTANCE = new ApiRepositoryDefinition();

    public ApiRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new ParallaxRepository((ParallaxApi)scope.b(p.w.c.t_2.a(ParallaxApi.class), null, null));
    }
}
