/*
 * Koin definition lambda that hands back the UserManagerImpl.INSTANCE object rather than building
 * a new one.
 */
package app.di;

import app.util.UserManagerImpl;

public final class SettingsDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final SettingsDefinition INSTANCE = new SettingsDefinition();

    public SettingsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // UserIdInterceptor reads UserManagerImpl.currentUser statically rather than through this
        // binding.
        return UserManagerImpl.INSTANCE;
    }
}
