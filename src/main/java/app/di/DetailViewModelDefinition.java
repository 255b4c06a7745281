package app.di;

import app.main.base.repo.NotificationRepository;
import app.notification.ui.NotificationDataSourceFactory;

/**
 * Builds a NotificationDataSourceFactory around the scope's NotificationRepository;
 * SearchViewModelDefinition takes this factory type in turn.
 */
public final class DetailViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final DetailViewModelDefinition INSTANCE = new DetailViewModelDefinition();

    public DetailViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new NotificationDataSourceFactory((NotificationRepository)scope.b(p.w.c.t_2.a(NotificationRepository.class), null, null));
    }
}
