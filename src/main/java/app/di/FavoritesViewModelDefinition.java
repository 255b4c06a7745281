package app.di;

import app.search.ui.UserSearchViewModel;

/**
 * Produces a new UserSearchViewModel each call, with no constructor arguments and no scope
 * lookups.
 */
public final class FavoritesViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final FavoritesViewModelDefinition INSTANCE = new FavoritesViewModelDefinition();

    public FavoritesViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new UserSearchViewModel();
    }
}
