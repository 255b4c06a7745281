/*
 * Koin definition lambda that builds a new ParallaxRepository on each call, feeding it the
 * ParallaxApi resolved from the same scope, so a ParallaxApi binding must exist wherever this
 * definition runs.
 */
package app.di;

import com.in.w3d.api.ParallaxApi;

import app.main.base.repo.ParallaxRepository;

public final class ApiRepositoryDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ApiRepositoryDefinition INSTANCE = new ApiRepositoryDefinition();

    public ApiRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // No qualifier and no parameters are passed, so the unnamed ParallaxApi binding is used;
        // NetworkRegistration registers one with the Single kind.
        return new ParallaxRepository((ParallaxApi)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ParallaxApi.class), null, null));
    }
}
