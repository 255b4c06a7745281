/*
 * Koin definition lambda that returns a new UserSearchViewModel, built with no arguments, on every
 * call.
 */
package app.di;

import app.search.ui.UserSearchViewModel;

public final class FavoritesViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final FavoritesViewModelDefinition INSTANCE = new FavoritesViewModelDefinition();

    public FavoritesViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // Nothing is looked up in the scope, so this definition has no dependency on other
        // bindings.
        return new UserSearchViewModel();
    }
}
