/*
 * Koin definition lambda whose result comes from the CacheManager.Companion.getInstance factory
 * rather than a constructor, so the returned object is whatever that factory hands back.
 * SubscriptionViewModelDefinition resolves a CacheManager by type to build PreviewViewModel.
 */
package app.di;

import com.in.w3d.AppLWP;

import app.filecache.CacheManager;

/**
 * Produces a CacheManager, not an image loader, from the AppLWP instance, passing 40 unchanged to
 * getInstance.
 */
public final class ImageLoaderDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ImageLoaderDefinition INSTANCE = new ImageLoaderDefinition();

    public ImageLoaderDefinition() {
        // Arity 2 matches the scope and parameter holder passed to invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        return CacheManager.Companion.getInstance(AppLWP.getInstance(), 40);
    }
}
