/*
 * Koin definition lambda that builds a new NotificationDataSourceFactory around the
 * NotificationRepository resolved from the scope.
 */
package app.di;

import app.main.base.repo.NotificationRepository;
import app.notification.ui.NotificationDataSourceFactory;

public final class DetailViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final DetailViewModelDefinition INSTANCE = new DetailViewModelDefinition();

    public DetailViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // SearchViewModelDefinition resolves a NotificationDataSourceFactory by type, so when this
        // definition supplies that binding, a lookup chain runs from NotificationRepository to the
        // factory and then to NotificationViewModel.
        return new NotificationDataSourceFactory((NotificationRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, null));
    }
}
