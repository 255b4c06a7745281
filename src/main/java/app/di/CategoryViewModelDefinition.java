/*
 * Koin definition lambda that returns a new WallpaperSearchViewModel, built with no arguments,
 * each time it is invoked.
 */
package app.di;

import app.search.ui.WallpaperSearchViewModel;

public final class CategoryViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final CategoryViewModelDefinition INSTANCE = new CategoryViewModelDefinition();

    public CategoryViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // Nothing is resolved from the scope, so this definition needs no other binding to
        // succeed.
        return new WallpaperSearchViewModel();
    }
}
