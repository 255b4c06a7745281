package app.di;

import com.in.w3d.AppLWP;

import app.storage.WallpaperCache;

/**
 * Produces a new WallpaperCache for the AppLWP instance on each call; nothing comes from the
 * scope.
 */
public final class ConfigDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final ConfigDefinition INSTANCE = new ConfigDefinition();

    public ConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new WallpaperCache(AppLWP.getInstance());
    }
}
