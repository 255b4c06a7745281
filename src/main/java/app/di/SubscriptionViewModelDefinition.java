package app.di;

import app.api.repo.AdSettings;
import app.billing.PaymentRepo;
import app.download.DownloadManager;
import app.filecache.CacheManager;
import app.main.base.ui.preview.WallpaperPreviewViewModel;
import app.repo.wallpaper.WallpaperRepository;

/**
 * Produces a WallpaperPreviewViewModel from five dependencies taken from the scope.
 */
public final class SubscriptionViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final SubscriptionViewModelDefinition INSTANCE = new SubscriptionViewModelDefinition();

    public SubscriptionViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        // CacheManager and DownloadManager are the types that ImageLoaderDefinition and
        // AnalyticsDefinition return; argument order must match the constructor.
        return new WallpaperPreviewViewModel((WallpaperRepository)scope.b(p.w.c.t_2.a(WallpaperRepository.class), null, null), (CacheManager)scope.b(p.w.c.t_2.a(CacheManager.class), null, null), (AdSettings)scope.b(p.w.c.t_2.a(AdSettings.class), null, null), (PaymentRepo)scope.b(p.w.c.t_2.a(PaymentRepo.class), null, null), (DownloadManager)scope
      .b(p.w.c.t_2.a(DownloadManager.class), null, null));
    }
}
