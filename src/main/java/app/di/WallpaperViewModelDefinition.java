/*
 * Koin definition lambda that returns a new LwpSearchSource, built with no arguments, every time
 * it is invoked.
 */
package app.di;

import app.search.ui.LwpSearchSource;

public final class WallpaperViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final WallpaperViewModelDefinition INSTANCE = new WallpaperViewModelDefinition();

    public WallpaperViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // Nothing is resolved from the scope, so this definition succeeds without any other
        // binding.
        return new LwpSearchSource();
    }
}
