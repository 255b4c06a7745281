package app.di;

import app.api.repo.UserRepository;
import app.billing.PaymentRepo;
import app.dialog.PremiumOfferViewModel;
import app.util.RemoteConfig;

/**
 * Produces a PremiumOfferViewModel from the scope's PaymentRepo, RemoteConfig and UserRepository,
 * passed in that order.
 */
public final class ProfileViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final ProfileViewModelDefinition INSTANCE = new ProfileViewModelDefinition();

    public ProfileViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new PremiumOfferViewModel((PaymentRepo)scope.b(p.w.c.t_2.a(PaymentRepo.class), null, null), (RemoteConfig)scope.b(p.w.c.t_2.a(RemoteConfig.class), null, null), (UserRepository)scope
      .b(p.w.c.t_2.a(UserRepository.class), null, null));
    }
}
