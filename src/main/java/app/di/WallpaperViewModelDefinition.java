package app.di;

import app.search.ui.LwpSearchSource;

/**
 * Returns a new LwpSearchSource per call; the scope and parameters feed nothing into it.
 */
public final class WallpaperViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final WallpaperViewModelDefinition INSTANCE = new WallpaperViewModelDefinition();

    public WallpaperViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new LwpSearchSource();
    }
}
