package app.di;

import app.download.DownloadManager;

/**
 * Returns the DownloadManager.INSTANCE singleton, so every call yields that same object.
 */
public final class AnalyticsDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final AnalyticsDefinition INSTANCE = new AnalyticsDefinition();

    public AnalyticsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return DownloadManager.INSTANCE;
    }
}
