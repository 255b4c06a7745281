package app.di;

import app.search.ui.SearchAllSource;

/**
 * Returns a new SearchAllSource per call, and takes nothing from the scope.
 */
public final class HomeViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final HomeViewModelDefinition INSTANCE = new HomeViewModelDefinition();

    public HomeViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new SearchAllSource();
    }
}
