package app.di;

import android.preference.PreferenceManager;

import app.util.AppUtils;

/**
 * Returns the default SharedPreferences for the context that AppUtils.androidContext derives from
 * the scope; Android returns the same instance on repeated calls.
 */
public final class DefaultPreferencesDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final DefaultPreferencesDefinition INSTANCE = new DefaultPreferencesDefinition();

    public DefaultPreferencesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return PreferenceManager.getDefaultSharedPreferences(AppUtils.androidContext(scope));
    }
}
