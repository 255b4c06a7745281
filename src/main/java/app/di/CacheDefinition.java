package app.di;

import app.repo.wallpaper.LocalStorageWallpaperRepo;

/**
 * Builds a new LocalStorageWallpaperRepo on every call; scope and params only go to p.w.c.j_2.e.
 */
public final class CacheDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final CacheDefinition INSTANCE = new CacheDefinition();

    public CacheDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new LocalStorageWallpaperRepo();
    }
}
