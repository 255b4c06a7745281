/*
 * Builds a new AdSettings from three inputs: the app Resources taken from the static
 * AppLWP.getInstance(), and SharedPreferences and RemoteConfig resolved from the scope.
 * RemoteConfigDefinition returns RemoteConfig.INSTANCE, so when it supplies the binding, the
 * AdSettings shares that object.
 */
package app.di;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.util.RemoteConfig;
import com.in.w3d.AppLWP;

import app.api.repo.AdSettings;

public final class PreferencesDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final PreferencesDefinition INSTANCE = new PreferencesDefinition();

    public PreferencesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        Resources resources = AppLWP.getInstance().getResources();
        // Fails with the given message if getResources() returns null, before either scope lookup
        // runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "AppLWP.instance.resources");
        SharedPreferences preferences = (SharedPreferences)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
        RemoteConfig remoteConfig = (RemoteConfig)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RemoteConfig.class), null, null);
        // The argument order of resources, preferences and then remoteConfig follows the
        // AdSettings constructor.
        return new AdSettings(resources, preferences, remoteConfig);
    }
}
