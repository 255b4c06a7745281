package app.di;

import app.api.repo.UserRepository;
import app.login.LoginRepo;
import app.login2.LoginViewModel;

/**
 * Produces a LoginViewModel from the scope's LoginRepo and UserRepository; LoginRepo is among the
 * types RepositoryRegistration registers.
 */
public final class ApplyWallpaperDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final ApplyWallpaperDefinition INSTANCE = new ApplyWallpaperDefinition();

    public ApplyWallpaperDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new LoginViewModel((LoginRepo)scope.b(p.w.c.t_2.a(LoginRepo.class), null, null), (UserRepository)scope.b(p.w.c.t_2.a(UserRepository.class), null, null));
    }
}
