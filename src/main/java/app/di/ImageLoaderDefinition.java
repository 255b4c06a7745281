package app.di;

import com.in.w3d.AppLWP;

import app.filecache.CacheManager;

/**
 * Produces a CacheManager, not an image loader, from the AppLWP instance, passing 40 unchanged to
 * create.
 */
public final class ImageLoaderDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final ImageLoaderDefinition INSTANCE = new ImageLoaderDefinition();

    public ImageLoaderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return CacheManager.Companion.create(AppLWP.getInstance(), 40);
    }
}
