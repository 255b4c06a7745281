/*
 * Koin definition lambda that builds a new NotificationViewModel from the
 * NotificationDataSourceFactory and UserRepository resolved from the scope, in that order.
 */
package app.di;

import app.notification.ui.NotificationViewModel;
import app.api.repo.UserRepository;
import app.notification.ui.NotificationDataSourceFactory;

public final class SearchViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final SearchViewModelDefinition INSTANCE = new SearchViewModelDefinition();

    public SearchViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // NotificationDataSourceFactory is the result type of DetailViewModelDefinition, which
        // needs a NotificationRepository, so building this view model can trigger that lookup
        // first. A missing binding for either type stops construction.
        return new NotificationViewModel((NotificationDataSourceFactory)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NotificationDataSourceFactory.class), null, null), (UserRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserRepository.class), null, null));
    }
}
