package app.di;

import java.util.concurrent.TimeUnit;

/**
 * Builds the r.b0 client with two 40-second timeouts and a UserIdInterceptor.
 */
public final class HttpClientDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final HttpClientDefinition INSTANCE = new HttpClientDefinition();

    public HttpClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        t.c.c.j.a networkModule = NetworkModule.module;
        r.b0.a builder = new r.b0.a();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.c(40L, unit);
        builder.b(40L, unit);
        int interceptorConstant = r.y.c_3;
        // All builder configuration must happen before r.b0 is constructed from the builder below.
        builder.a(new UserIdInterceptor());
        return new r.b0(builder);
    }
}
