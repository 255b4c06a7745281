/*
 * Java evaluates the constructor arguments left to right: WallpaperRepository, CacheManager,
 * AdSettings, PaymentRepo, then DownloadManager. If one type has no binding, the ones before it
 * have already been resolved and the view model is never built. CacheManager is the result type of
 * ImageLoaderDefinition, and DownloadManager of AnalyticsDefinition, which returns
 * DownloadManager.INSTANCE.
 */
package app.di;

import app.api.repo.AdSettings;
import app.billing.PaymentRepo;
import app.download.DownloadManager;
import app.filecache.CacheManager;
import app.preview.PreviewViewModel;
import app.repo.wallpaper.WallpaperRepository;

/**
 * Produces a PreviewViewModel from five dependencies taken from the scope.
 */
public final class SubscriptionViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final SubscriptionViewModelDefinition INSTANCE = new SubscriptionViewModelDefinition();

    public SubscriptionViewModelDefinition() {
        // Arity 2 matches the scope and parameter holder that invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        // Both null checks run before any of the five lookups.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        return new PreviewViewModel((WallpaperRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WallpaperRepository.class), null, null), (CacheManager)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CacheManager.class), null, null), (AdSettings)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AdSettings.class), null, null), (PaymentRepo)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PaymentRepo.class), null, null), (DownloadManager)scope
      .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DownloadManager.class), null, null));
    }
}
