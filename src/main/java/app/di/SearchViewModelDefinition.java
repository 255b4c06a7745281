package app.di;

import app.main.base.ui.notification.NotificationViewModel;
import app.api.repo.UserRepository;
import app.notification.ui.NotificationDataSourceFactory;

/**
 * Produces a NotificationViewModel from the scope's NotificationDataSourceFactory and
 * UserRepository, passed in constructor order.
 */
public final class SearchViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final SearchViewModelDefinition INSTANCE = new SearchViewModelDefinition();

    public SearchViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new NotificationViewModel((NotificationDataSourceFactory)scope.b(p.w.c.t_2.a(NotificationDataSourceFactory.class), null, null), (UserRepository)scope.b(p.w.c.t_2.a(UserRepository.class), null, null));
    }
}
