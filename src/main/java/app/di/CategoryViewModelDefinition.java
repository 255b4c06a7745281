package app.di;

import app.search.ui.WallpaperSearchViewModel;

/**
 * Creates a new WallpaperSearchViewModel each call with no constructor arguments, so no scope
 * lookups happen.
 */
public final class CategoryViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final CategoryViewModelDefinition INSTANCE = new CategoryViewModelDefinition();

    public CategoryViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new WallpaperSearchViewModel();
    }
}
