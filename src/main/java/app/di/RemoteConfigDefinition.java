/*
 * Koin definition lambda that hands back the RemoteConfig.INSTANCE object instead of constructing
 * one.
 */
package app.di;

import app.util.RemoteConfig;

public final class RemoteConfigDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final RemoteConfigDefinition INSTANCE = new RemoteConfigDefinition();

    public RemoteConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // PreferencesDefinition and ProfileViewModelDefinition resolve RemoteConfig by type, while
        // ParallaxApiDefinition reads RemoteConfig.config statically.
        return RemoteConfig.INSTANCE;
    }
}
