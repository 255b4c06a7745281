package app.di;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.util.RemoteConfig;
import com.in.w3d.AppLWP;

import app.api.repo.AdSettings;

/**
 * Builds an AdSettings from app resources plus the SharedPreferences and RemoteConfig taken from
 * the scope.
 */
public final class PreferencesDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final PreferencesDefinition INSTANCE = new PreferencesDefinition();

    public PreferencesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        // AppLWP.getInstance() must be non-null here, or getResources throws NullPointerException.
        Resources resources = AppLWP.getInstance().getResources();
        p.w.c.j_2.d(resources, "AppLWP.instance.resources");
        SharedPreferences preferences = (SharedPreferences)scope.b(p.w.c.t_2.a(SharedPreferences.class), null, null);
        RemoteConfig remoteConfig = (RemoteConfig)scope.b(p.w.c.t_2.a(RemoteConfig.class), null, null);
        return new AdSettings(resources, preferences, remoteConfig);
    }
}
