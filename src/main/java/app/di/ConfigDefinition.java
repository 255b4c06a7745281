/*
 * Koin definition lambda that builds a new WallpaperCache on each call.
 */
package app.di;

import com.in.w3d.AppLWP;

import app.storage.WallpaperCache;

public final class ConfigDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ConfigDefinition INSTANCE = new ConfigDefinition();

    public ConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // The constructor argument comes from the static AppLWP.getInstance() instead of the Koin
        // scope; MainViewModelDefinition later resolves a WallpaperCache by type.
        return new WallpaperCache(AppLWP.getInstance());
    }
}
