/*
 * Koin definition lambda that wraps the scope's ParallaxApi in a new ApiHolder on each call.
 */
package app.di;

import com.in.w3d.api.ParallaxApi;

import app.login.ApiHolder;

public final class ParallaxRepositoryDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ParallaxRepositoryDefinition INSTANCE = new ParallaxRepositoryDefinition();

    public ParallaxRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // The ParallaxApi comes from ParallaxApiDefinition through NetworkRegistration's Single
        // binding, so each ApiHolder built here gets the API object held by that binding.
        return new ApiHolder((ParallaxApi)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ParallaxApi.class), null, null));
    }
}
