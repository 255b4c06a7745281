/*
 * Gathers every collaborator of the preview fragment's view model from the Koin scope and passes
 * them to the constructor in one expression. Java evaluates the arguments left to right, starting
 * with WallpaperRepository and ending with WallpaperThumbnailRenderer, so a type with no binding
 * aborts construction after the earlier lookups have already run. Several looked-up types are the
 * result types of definitions in this package: WallpaperCache of ConfigDefinition,
 * SharedPreferences of DefaultPreferencesDefinition, AdSettings of PreferencesDefinition, and
 * PaymentRepo of PaymentRepoDefinition via RepositoryRegistration.
 */
package app.di;

import android.content.SharedPreferences;

import app.api.repo.AdSettings;
import app.repo.wallpaper.ParallaxWallpaperRepository;
import app.api.repo.UserRepository;
import app.analytics.AnalyticsEvents;
import app.billing.PaymentRepo;
import app.preview.PreviewFragmentViewModel;
import app.repo.wallpaper.WallpaperRepository;
import app.storage.WallpaperCache;
import app.upload.WallpaperUploader;
import app.util.BatteryOptimizationHelper;
import app.util.ResourceStrings;
import app.util.WallpaperDownloader;
import app.util.WallpaperThumbnailRenderer;

/**
 * Builds a PreviewFragmentViewModel from thirteen dependencies taken from the scope, creating a new
 * instance each call.
 */
public final class MainViewModelDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * invoke keeps no fields, so this one shared instance can serve every resolution.
     */
    public static final MainViewModelDefinition INSTANCE = new MainViewModelDefinition();

    public MainViewModelDefinition() {
        // Arity 2 matches the receiver scope and the parameter holder that invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        // Koin passes both arguments untyped: the receiver must be the resolving Scope and the
        // second the ParametersHolder, or these casts throw ClassCastException.
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        // Both checks run before any of the thirteen lookups, so a null argument fails before
        // anything is resolved.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // Argument order must match the PreviewFragmentViewModel constructor, and each cast throws
        // ClassCastException if the scope hands back a different type.
        return new PreviewFragmentViewModel((WallpaperRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WallpaperRepository.class), null, null), (UserRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserRepository.class), null, null), (ParallaxWallpaperRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ParallaxWallpaperRepository.class), null, null), (WallpaperCache)scope
      .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WallpaperCache.class), null, null), (SharedPreferences)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (WallpaperDownloader)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WallpaperDownloader.class), null, null), (WallpaperUploader)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WallpaperUploader.class), null, null), (PaymentRepo)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PaymentRepo.class), null, null), (AnalyticsEvents)scope
      .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AnalyticsEvents.class), null, null), (AdSettings)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AdSettings.class), null, null), (BatteryOptimizationHelper)scope
      .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BatteryOptimizationHelper.class), null, null), (ResourceStrings)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ResourceStrings.class), null, null), (WallpaperThumbnailRenderer)scope
      .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WallpaperThumbnailRenderer.class), null, null));
    }
}
