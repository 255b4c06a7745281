/*
 * Module body that registers three definitions on the receiver, in order:
 * AnalyticsServiceDefinition under AnalyticsService, LoginRepoDefinition under LoginRepo, and
 * PaymentRepoDefinition under PaymentRepo. Each registration follows the same steps: take fresh
 * options from module.a(false, false), build the type key, construct a t.c.c.f.a provider with the
 * module's scope field and the Single kind, and add the provider to module.d.
 */
package app.di;

import app.analytics.AnalyticsService;
import app.billing.PaymentRepo;
import app.login.LoginRepo;
import app.util.AppUtils;

public final class RepositoryRegistration extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public static final RepositoryRegistration INSTANCE = new RepositoryRegistration();

    public RepositoryRegistration() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        t.c.c.j.a module = (t.c.c.j.a) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "$receiver");
        AnalyticsServiceDefinition analyticsDefinition = AnalyticsServiceDefinition.INSTANCE;
        t.c.c.f.d analyticsOptions = module.a(false, false);
        t.c.c.l.a analyticsScope = module.a;
        // The same p.r.h.a_4 value and Single kind are reused for all three providers.
        p.r.h emptyList = p.r.h.a_4;
        p.z.b analyticsType = p.w.c.t_2.a(AnalyticsService.class);
        t.c.c.f.c single = t.c.c.f.c.Single;
        t.c.c.f.a provider = new t.c.c.f.a<>(analyticsScope, analyticsType, null, analyticsDefinition, single, emptyList, analyticsOptions, null, 128);
        AppUtils.addDefinition(module.d, provider);
        // LoginRepo is looked up by ApplyWallpaperDefinition, and PaymentRepo by
        // ProfileViewModelDefinition, SubscriptionViewModelDefinition and MainViewModelDefinition.
        LoginRepoDefinition loginDefinition = LoginRepoDefinition.INSTANCE;
        t.c.c.f.d loginOptions = module.a(false, false);
        t.c.c.l.a loginScope = module.a;
        p.z.b loginType = p.w.c.t_2.a(LoginRepo.class);
        t.c.c.f.a loginProvider = new t.c.c.f.a<>(loginScope, loginType, null, loginDefinition, single, emptyList, loginOptions, null, 128);
        AppUtils.addDefinition(module.d, loginProvider);
        PaymentRepoDefinition paymentDefinition = PaymentRepoDefinition.INSTANCE;
        t.c.c.f.d paymentOptions = module.a(false, false);
        t.c.c.l.a paymentScope = module.a;
        p.z.b paymentType = p.w.c.t_2.a(PaymentRepo.class);
        t.c.c.f.a paymentProvider = new t.c.c.f.a<>(paymentScope, paymentType, null, paymentDefinition, single, emptyList, paymentOptions, null, 128);
        AppUtils.addDefinition(module.d, paymentProvider);
        return p.p_2.a;
    }
}
