package app.di;

import app.main.base.repo.ProfileRepository;
import app.mainui.ProfileViewModel;

/**
 * Produces a new ProfileViewModel each call around the ProfileRepository taken from the scope.
 */
public final class WallpaperSourceDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final WallpaperSourceDefinition INSTANCE = new WallpaperSourceDefinition();

    public WallpaperSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        return new ProfileViewModel((ProfileRepository)scope.b(p.w.c.t_2.a(ProfileRepository.class), null, null));
    }
}
