/*
 * Module body that registers two definitions on the receiver: HttpClientDefinition under r.b0,
 * then ParallaxApiDefinition under ParallaxApi. Both use the Single kind and the module's scope
 * field a. ParallaxApiDefinition resolves r.b0 from the scope, so the first registration supplies
 * the second.
 */
package app.di;

import com.in.w3d.api.ParallaxApi;

import app.util.AppUtils;

public final class NetworkRegistration extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public static final NetworkRegistration INSTANCE = new NetworkRegistration();

    public NetworkRegistration() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        t.c.c.j.a module = (t.c.c.j.a) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "$receiver");
        HttpClientDefinition clientDefinition = HttpClientDefinition.INSTANCE;
        // Each provider gets its own options object from module.a(false, false).
        t.c.c.f.d clientOptions = module.a(false, false);
        t.c.c.l.a clientScope = module.a;
        p.r.h emptyList = p.r.h.a_4;
        // The key is built from r.b0.class, the same class that ParallaxApiDefinition passes to
        // scope.get, so the two must stay in step.
        p.z.b clientType = p.w.c.t_2.a(r.b0.class);
        t.c.c.f.c single = t.c.c.f.c.Single;
        t.c.c.f.a provider = new t.c.c.f.a<>(clientScope, clientType, null, clientDefinition, single, emptyList, clientOptions, null, 128);
        AppUtils.addDefinition(module.d, provider);
        ParallaxApiDefinition apiDefinition = ParallaxApiDefinition.INSTANCE;
        t.c.c.f.d apiOptions = module.a(false, false);
        t.c.c.l.a apiScope = module.a;
        p.z.b apiType = p.w.c.t_2.a(ParallaxApi.class);
        t.c.c.f.a apiProvider = new t.c.c.f.a<>(apiScope, apiType, null, apiDefinition, single, emptyList, apiOptions, null, 128);
        AppUtils.addDefinition(module.d, apiProvider);
        return p.p_2.a;
    }
}
