/*
 * Koin definition lambda that builds a new PremiumOfferViewModel from three scope lookups,
 * resolved in order: PaymentRepo, RemoteConfig, then UserRepository.
 */
package app.di;

import app.api.repo.UserRepository;
import app.billing.PaymentRepo;
import app.dialog.PremiumOfferViewModel;
import app.util.RemoteConfig;

public final class ProfileViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ProfileViewModelDefinition INSTANCE = new ProfileViewModelDefinition();

    public ProfileViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // PaymentRepo is registered by RepositoryRegistration with the Single kind, and
        // RemoteConfig is the type RemoteConfigDefinition returns as RemoteConfig.INSTANCE. If any
        // of the three types has no binding, the view model is not created.
        return new PremiumOfferViewModel((PaymentRepo)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PaymentRepo.class), null, null), (RemoteConfig)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RemoteConfig.class), null, null), (UserRepository)scope
      .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserRepository.class), null, null));
    }
}
