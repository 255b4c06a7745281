/*
 * Koin definition lambda that returns a fresh LocalStorageWallpaperRepo, built with no arguments,
 * on every call without reading any other binding from the scope.
 */
package app.di;

import app.repo.wallpaper.LocalStorageWallpaperRepo;

public final class CacheDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final CacheDefinition INSTANCE = new CacheDefinition();

    public CacheDefinition() {
        // Arity 2 matches the scope and parameter holder passed to invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        return new LocalStorageWallpaperRepo();
    }
}
