/*
 * Koin definition lambda that configures an r.b0 builder with two 40-second settings and a
 * UserIdInterceptor, then returns a new r.b0 from it; NetworkRegistration registers it under r.b0,
 * and ParallaxApiDefinition resolves it.
 */
package app.di;

import java.util.concurrent.TimeUnit;

public final class HttpClientDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final HttpClientDefinition INSTANCE = new HttpClientDefinition();

    public HttpClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        t.c.c.j.a networkModule = NetworkModule.module;
        r.b0.a builder = new r.b0.a();
        TimeUnit unit = TimeUnit.SECONDS;
        // Both settings use TimeUnit.SECONDS, so each value of 40L means 40 seconds.
        builder.c(40L, unit);
        builder.b(40L, unit);
        int interceptorConstant = r.y.c_3;
        // UserIdInterceptor's intercept adds USER-ID and VERSION-CODE entries to each request it
        // forwards.
        builder.a(new UserIdInterceptor());
        return new r.b0(builder);
    }
}
