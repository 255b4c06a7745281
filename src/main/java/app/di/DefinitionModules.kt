/*
 * Groups the app's dependency definitions into four Koin modules. Each line pairs a declared type
 * with a definition object, most of them chosen by an index passed to a shared class. def casts
 * that object to Koin's Definition without any check. Because generics are erased the cast itself
 * cannot fail, so a type mismatch shows up only as a ClassCastException where the resolved
 * instance is used. single entries live once per Koin container, viewModel entries once per
 * ViewModelStoreOwner, and the one worker entry is built for WorkManager.
 */
package app.di

import analytics.firebase.ErrorReporter
import android.content.SharedPreferences
import api.CommentApi
import app.ads.AdsSettingsManager
import app.api.repo.AdSettings
import app.batch.BatchQueue
import app.batch.LoaderCache
import app.batch.WallpaperApi
import app.billing.BillingRepository
import app.billing.PublicKeyHolder
import app.billing.PurchasesUpdatedHandler
import app.bitmap.MediaRepository
import app.cache.AppCache
import app.comment.SharedStateHolder
import app.comments.ListStateStore
import app.comments.presentation.WallpaperDetailsViewModel
import app.comments2.CommentsViewModel
import app.effects.storage.EffectsStore
import app.feed.state.AutoChangeScheduler
import app.follow.FollowManager
import app.follows.FollowsViewModel
import app.image.ImageProcessor
import app.likes.LikesRepository
import app.likes.LikesViewModel
import app.likes2.LikesSyncer
import app.login.LoginViewModel
import app.login2.UserRepository
import app.login2.UserSearchPager
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
import app.remoteconfig.RemoteConfig
import app.settings2.SettingsStore
import app.user.UserListCache
import app.user.UserPreferences
import app.user.UserSearchRepository
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerNameSync
import app.wallpaper.users.LayerUserSync
import app.wallpaper.users.LayerVisibilityManager
import app.wallpaper.users.UserFlagUpdater
import app.wallpaper2.WallpaperRepository2
import app.wallpaper5.ComponentHub
import app.wallpaper5.WallpaperPrefsMigration
import app.wallpaper6.DownloadApi
import app.wallpaper6.DownloadState
import app.wallpaper6.FileLoader
import app.wallpaper6.LayerDownloader
import app.wallpaper7.UploadClient
import androidx.media3.datasource.cache.Cache
import auth.EmailAuthProvider
import coil.ImageLoader
import com.android.billingclient.api.BillingClient
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.parallax.data.auto.change.AutoChangeWorker
import notification.NotificationApi
import okhttp3.OkHttpClient
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.definition.Definition
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import playbilling.BillingClientWrapper
import remote.RemoteApi
import retrofit2.Retrofit
import signin.AuthProvider
import signin.GoogleAuthProvider
import syncapi.SyncApi
import wallpaper.share.WallpaperSharer
import wallpaperservice.WallpaperService2

/*
 * The Koin modules of app/di's definitions, each registered under the type its definition builds
 * (numbered as in KoinDefinition, ModuleDefinitions, ServiceFactory and the *Definition classes).
 * The file that registered them is not in the tree; AppLWP starts these modules, and
 * com/in/w3d/di/Modules.kt the registrations app/di has no definition for.
 */

// A definition class is a Function2 over (Scope, ParametersHolder), which is Koin's Definition.
@Suppress("UNCHECKED_CAST")
private fun <T> def(definition: Function2<*, *, *>): Definition<T> = definition as Definition<T>

/**
 * KoinDefinition indices 0 to 29 in order. Koin indexes each entry under its declared type
 * argument, so that type has to match what the index builds.
 */
val koinDefinitionModule = module {
    single<WallpaperSharer>(definition = def(KoinDefinition(0)))
    single<DownloadState>(definition = def(KoinDefinition(1)))
    single<SharedPreferences>(definition = def(KoinDefinition(2)))
    single<LayerDownloader>(definition = def(KoinDefinition(3)))
    single<FileLoader>(definition = def(KoinDefinition(4)))
    // Several types share the simple name WallpaperRepository. Each is written with its package so
    // it gets its own registration, and a caller's import decides which one it resolves.
    single<app.wallpaper7.WallpaperRepository>(definition = def(KoinDefinition(5)))
    single<UserRepository>(definition = def(KoinDefinition(6)))
    single<AdsSettingsManager>(definition = def(KoinDefinition(7)))
    single<UserSearchPager>(definition = def(KoinDefinition(8)))
    single<WallpaperCallback>(definition = def(KoinDefinition(9)))
    single<UserPreferences>(definition = def(KoinDefinition(10)))
    single<UserSearchRepository>(definition = def(KoinDefinition(11)))
    single<UserListCache>(definition = def(KoinDefinition(12)))
    single<app.wallpaper2.WallpaperRepository>(definition = def(KoinDefinition(13)))
    single<FirebaseAnalytics>(definition = def(KoinDefinition(14)))
    single<WallpaperRepository2>(definition = def(KoinDefinition(15)))
    single<BatchQueue>(definition = def(KoinDefinition(16)))
    single<LoaderCache>(definition = def(KoinDefinition(17)))
    single<ErrorReporter>(definition = def(KoinDefinition(18)))
    single<WallpaperApi>(definition = def(KoinDefinition(19)))
    // Both auth providers are also bound to AuthProvider, so getAll<AuthProvider>() returns the
    // two of them while each stays resolvable under its own type.
    single<EmailAuthProvider>(definition = def(KoinDefinition(20))) bind AuthProvider::class
    single<GoogleAuthProvider>(definition = def(KoinDefinition(21))) bind AuthProvider::class
    // worker hands AutoChangeWorker to Koin's WorkManager factory, which builds it when
    // WorkManager starts the work, not through get.
    worker<AutoChangeWorker>(definition = def(KoinDefinition(22)))
    // The bind makes a request for BillingClient return this same wrapper instance.
    single<BillingClientWrapper>(definition = def(KoinDefinition(23))) bind BillingClient::class
    single<CommentApi>(definition = def(KoinDefinition(24)))
    single<FollowApi>(definition = def(KoinDefinition(25)))
    single<ConsentInformation>(definition = def(KoinDefinition(26)))
    // Written as db.WallpaperApi because the imported WallpaperApi above is app.batch's, and the
    // two are separate entries.
    single<db.WallpaperApi>(definition = def(KoinDefinition(27)))
    single<NotificationApi>(definition = def(KoinDefinition(28)))
    single<PurchasesUpdatedHandler>(definition = def(KoinDefinition(29)))
}

/**
 * ModuleDefinitions indices 0 to 29 in order, with singletons and view models mixed in one module.
 */
val moduleDefinitionsModule = module {
    single<SyncApi>(definition = def(ModuleDefinitions(0)))
    single<DownloadApi>(definition = def(ModuleDefinitions(1)))
    single<UploadClient>(definition = def(ModuleDefinitions(2)))
    single<RemoteApi>(definition = def(ModuleDefinitions(3)))
    single<WallpaperService2>(definition = def(ModuleDefinitions(4)))
    single<FirebaseCrashlytics>(definition = def(ModuleDefinitions(5)))
    single<AutoChangeScheduler>(definition = def(ModuleDefinitions(6)))
    single<app.batch.WallpaperRepository>(definition = def(ModuleDefinitions(7)))
    single<BillingRepository>(definition = def(ModuleDefinitions(8)))
    single<PublicKeyHolder>(definition = def(ModuleDefinitions(9)))
    single<AppCache>(definition = def(ModuleDefinitions(10)))
    single<app.comment.CommentRepository>(definition = def(ModuleDefinitions(11)))
    // Unlike the single entries around it, a viewModel entry gives each ViewModelStoreOwner its
    // own instance, kept until that owner is cleared.
    viewModel<WallpaperDetailsViewModel>(definition = def(ModuleDefinitions(12)))
    viewModel<CommentsViewModel>(definition = def(ModuleDefinitions(13)))
    viewModel<LikesViewModel>(definition = def(ModuleDefinitions(14)))
    single<UserFlagUpdater>(definition = def(ModuleDefinitions(15)))
    single<LayerNameSync>(definition = def(ModuleDefinitions(16)))
    single<LayerUserSync>(definition = def(ModuleDefinitions(17)))
    single<LayerVisibilityManager>(definition = def(ModuleDefinitions(18)))
    single<ItemUserSync>(definition = def(ModuleDefinitions(19)))
    // sync.UserSessionTracker, like the other package-qualified types here, has no import, so the
    // full name is needed.
    single<sync.UserSessionTracker>(definition = def(ModuleDefinitions(20)))
    // Three view models named WallpaperViewModel are registered across these modules, from
    // wallpaper3, app.feed and app.wallpaper, and each is a distinct type.
    viewModel<wallpaper3.WallpaperViewModel>(definition = def(ModuleDefinitions(21)))
    viewModel<FollowsViewModel>(definition = def(ModuleDefinitions(22)))
    viewModel<app.feed.WallpaperViewModel>(definition = def(ModuleDefinitions(23)))
    viewModel<profile.ProfileViewModel>(definition = def(ModuleDefinitions(24)))
    viewModel<app.wallpaper.browse.BrowseViewModel>(definition = def(ModuleDefinitions(25)))
    viewModel<splash.SplashViewModel>(definition = def(ModuleDefinitions(26)))
    viewModel<LoginViewModel>(definition = def(ModuleDefinitions(27)))
    // OkHttpClient and Retrofit come last, yet entries above that need them still find them.
    // Singles that are not eager are built on first request, so order within a module does not
    // affect resolution.
    single<OkHttpClient>(definition = def(ModuleDefinitions(28)))
    single<Retrofit>(definition = def(ModuleDefinitions(29)))
}

// ServiceFactory 0 and 2 stay commented out in it; 23-25 (the update check) are not registered, as
// app/di has no definition of the VersionService they need and nothing resolves them.
val serviceFactoryModule = module {
    // Media3's cache, registered as one shared single.
    single<Cache>(definition = def(ServiceFactory(1)))
    single<MediaRepository>(definition = def(ServiceFactory(3)))
    // Two EditorViewModel classes, from app.create and app.player, each with its own registration.
    viewModel<app.create.EditorViewModel>(definition = def(ServiceFactory(4)))
    viewModel<app.player.EditorViewModel>(definition = def(ServiceFactory(5)))
    viewModel<app.wallpaper.WallpaperViewModel>(definition = def(ServiceFactory(6)))
    single<SharedStateHolder>(definition = def(ServiceFactory(7)))
    single<app.comments.CommentRepository>(definition = def(ServiceFactory(8)))
    single<ListStateStore>(definition = def(ServiceFactory(9)))
    single<ImageLoader>(definition = def(ServiceFactory(10)))
    // Three RemoteConfig types are registered, app.remoteconfig's, app.util's and
    // FirebaseRemoteConfig, each under its own type.
    single<RemoteConfig>(definition = def(ServiceFactory(11)))
    single<ImageProcessor>(definition = def(ServiceFactory(12)))
    single<EffectsStore>(definition = def(ServiceFactory(13)))
    single<FollowManager>(definition = def(ServiceFactory(14)))
    single<FollowRepository>(definition = def(ServiceFactory(15)))
    single<layers.LayerRepository>(definition = def(ServiceFactory(16)))
    single<wallpaper2.WallpaperCache>(definition = def(ServiceFactory(17)))
    single<wallpaper2.WallpaperRepository>(definition = def(ServiceFactory(18)))
    single<LikesSyncer>(definition = def(ServiceFactory(19)))
    single<LikesRepository>(definition = def(ServiceFactory(20)))
    // The start-up migrations: the saved user and the old wallpaper preferences.
    single<ComponentHub>(createdAtStart = true, definition = def(ServiceFactory(21)))
    // createdAtStart makes Koin build this and ComponentHub eagerly when the modules start, before
    // anything asks for them. No other entry in these modules is eager.
    single<WallpaperPrefsMigration>(createdAtStart = true, definition = def(ServiceFactory(22)))
    single<FirebaseRemoteConfig>(definition = def(ServiceFactory(26)))
    // The push session: OneSignal is started before UserRepository (which takes it) reads its user.
    single<app.session.SessionStore>(definition = def(ServiceFactory(27)))
    single<SettingsStore>(definition = def(ServiceFactory(28)))
}

// The older version's definitions that build classes of the program.
val definitionClassesModule = module {
    // Each definition here is a singleton object's INSTANCE rather than an indexed class. Lookup
    // goes by the declared type argument only, so the object's name plays no part in it.
    single<app.download.DownloadManager>(definition = def(AnalyticsDefinition.INSTANCE))
    single<app.filecache.CacheManager>(definition = def(ImageLoaderDefinition.INSTANCE))
    single<app.repo.wallpaper.LocalStorageWallpaperRepo>(definition = def(CacheDefinition.INSTANCE))
    single<app.storage.WallpaperCache>(definition = def(ConfigDefinition.INSTANCE))
    single<app.util.RemoteConfig>(definition = def(RemoteConfigDefinition.INSTANCE))
    // AdSettings comes from app.api.repo, unlike AdsSettingsManager in the first module, and the
    // two are separate entries.
    single<AdSettings>(definition = def(PreferencesDefinition.INSTANCE))
    single<app.util.UserManagerImpl>(definition = def(SettingsDefinition.INSTANCE))
    // The old search tabs' view models.
    viewModel<app.search.ui.WallpaperSearchViewModel>(definition = def(CategoryViewModelDefinition.INSTANCE))
    viewModel<app.search.ui.UserSearchViewModel>(definition = def(FavoritesViewModelDefinition.INSTANCE))
    // SearchAllSource and LwpSearchSource are also declared as view models, so each owner gets its
    // own instance rather than a shared singleton.
    viewModel<app.search.ui.SearchAllSource>(definition = def(HomeViewModelDefinition.INSTANCE))
    viewModel<app.search.ui.LwpSearchSource>(definition = def(WallpaperViewModelDefinition.INSTANCE))
}
