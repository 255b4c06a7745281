/*
 * Koin definition lambda that returns the default SharedPreferences for the Android context stored
 * in the Koin scope.
 */
package app.di;

import android.preference.PreferenceManager;

import app.util.AppUtils;

public final class DefaultPreferencesDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final DefaultPreferencesDefinition INSTANCE = new DefaultPreferencesDefinition();

    public DefaultPreferencesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // androidContext reads the context registered with Koin at startup, so this lookup works
        // only after the Android context has been supplied to the container.
        return PreferenceManager.getDefaultSharedPreferences(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
