package app.di;

import android.content.SharedPreferences;

import app.api.repo.AdSettings;
import app.main.base.repo.ParallaxRepository;
import app.api.repo.UserRepository;
import app.analytics.AnalyticsEvents;
import app.billing.PaymentRepo;
import app.main.base.ui.preview.PreviewViewModel;
import app.repo.wallpaper.WallpaperRepository;
import app.storage.WallpaperCache;
import app.upload.WallpaperUploader;
import app.util.BatteryOptimizationHelper;
import app.util.ResourceStrings;
import app.util.WallpaperDownloader;
import app.util.WallpaperThumbnailRenderer;

/**
 * Builds a PreviewViewModel from thirteen dependencies taken from the scope, creating a new
 * instance each call.
 */
public final class MainViewModelDefinition extends p.w.c.k_2 implements p.w.b.p_2 {
    public static final MainViewModelDefinition INSTANCE = new MainViewModelDefinition();

    public MainViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        t.c.c.n.a scope = (t.c.c.n.a) receiver;
        t.c.c.k.a params = (t.c.c.k.a) arguments;
        p.w.c.j_2.e(scope, "$receiver");
        p.w.c.j_2.e(params, "it");
        // Argument order must match the PreviewViewModel constructor, and each cast throws
        // ClassCastException if the scope hands back a different type.
        return new PreviewViewModel((WallpaperRepository)scope.b(p.w.c.t_2.a(WallpaperRepository.class), null, null), (UserRepository)scope.b(p.w.c.t_2.a(UserRepository.class), null, null), (ParallaxRepository)scope.b(p.w.c.t_2.a(ParallaxRepository.class), null, null), (WallpaperCache)scope
      .b(p.w.c.t_2.a(WallpaperCache.class), null, null), (SharedPreferences)scope.b(p.w.c.t_2.a(SharedPreferences.class), null, null), (WallpaperDownloader)scope.b(p.w.c.t_2.a(WallpaperDownloader.class), null, null), (WallpaperUploader)scope.b(p.w.c.t_2.a(WallpaperUploader.class), null, null), (PaymentRepo)scope.b(p.w.c.t_2.a(PaymentRepo.class), null, null), (AnalyticsEvents)scope
      .b(p.w.c.t_2.a(AnalyticsEvents.class), null, null), (AdSettings)scope.b(p.w.c.t_2.a(AdSettings.class), null, null), (BatteryOptimizationHelper)scope
      .b(p.w.c.t_2.a(BatteryOptimizationHelper.class), null, null), (ResourceStrings)scope.b(p.w.c.t_2.a(ResourceStrings.class), null, null), (WallpaperThumbnailRenderer)scope
      .b(p.w.c.t_2.a(WallpaperThumbnailRenderer.class), null, null));
    }
}
