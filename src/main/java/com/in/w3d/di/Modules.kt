package com.`in`.w3d.di

import analytics.firebase.ErrorReporter
import analytics.firebase.FirebaseErrorReporter
import android.content.Context
import api.CommentApi
import app.analytics.AnalyticsService
import app.analytics.AnalyticsSource
import app.analytics.HuaweiAnalyticsLogger
import batch.BatchFactory
import app.batch.LoaderCache
import app.batch.WallpaperApi
import app.billing.BillingRepository
import app.billing.BillingService
import app.billing.HuaweiPaymentRepo
import app.billing.IapManager
import app.billing.PaymentRepo
import app.billing.PublicKeyHolder
import app.billing.PurchasesUpdatedHandler
import app.comment.SharedStateHolder
import app.comments.ListStateStore
import app.comments2.CommentsViewModel
import app.comments.presentation.WallpaperDetailsViewModel
import app.cache.AppCache
import app.wallpaper2.WallpaperKey
import app.wallpaper6.DownloadState
import android.content.SharedPreferences
import app.ads.AdsSettingsManager
import app.api.repo.AdSettings
import app.util.BatteryOptimizationHelper
import com.google.android.ump.UserMessagingPlatform
import app.bitmap.MediaRepository
import app.effects.storage.EffectsStore
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigImpl
import app.remoteconfig.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.feature.list.ListViewModel
import app.follow.FollowManager
import app.follows.FollowsViewModel
import app.login.LoginViewModel
import app.wallpaper.users.LayerVisibilityManager
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import auth.EmailAuthProvider
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import wallpaper.share.WallpaperSharer
import app.feed.state.AutoChangeScheduler
import app.settings.SettingsViewModel
import app.feed.state.WallpaperSettingsFile
import com.parallax.data.auto.change.AutoChangeWorker
import org.koin.androidx.workmanager.dsl.worker
import app.image.ImageProcessor
import app.likes.LikesRepository
import app.likes.LikesViewModel
import app.likes.api.LikesApi
import app.likes2.LikesSyncer
import app.login2.UserRepository
import app.login2.UserSearchPager
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
import app.session.SessionStore
import app.settings2.SettingsStore
import app.user.UserListCache
import app.user.UserPreferences
import app.user.UserSearchRepository
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerNameSync
import app.wallpaper.users.LayerUserSync
import app.wallpaper.users.UserFlagUpdater
import app.wallpaper2.WallpaperRepository2
import app.wallpaper6.DownloadApi
import app.wallpaper6.FileLoader
import app.wallpaper6.LayerDownloader
import app.wallpaper7.UploadClient
import androidx.datastore.core.DataStoreFactory
import coil.Coil
import coil.ImageLoader
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nicdahlquist.pngquant.LibPngQuant
import interceptors.VersionInterceptor
import kotlinx.serialization.json.Json
import notification.NotificationApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import playbilling.BillingClientWrapper
import remote.RemoteApi
import repository.NotificationRepository
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import signin.AuthProvider
import signin.GoogleAuthProvider
import syncapi.SyncApi
import wallpaper.WallpaperPrefsSupplier
import wallpaperservice.WallpaperService2
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/*
 * The Koin modules that AppLWP starts. They register the definitions app/di holds
 * (app/di/KoinDefinition, ModuleDefinitions and ServiceFactory, numbered in the comments), built the
 * way those definitions build them. Those three files join the build when every class they name
 * compiles; until then the definitions of the classes in the build are registered here.
 */

val appModule = module {
    single { FirebaseAnalytics.getInstance(androidContext()) } // KoinDefinition 14
    single { FirebaseCrashlytics.getInstance() } // ModuleDefinitions 5
    single<ErrorReporter> { FirebaseErrorReporter(get(), get(), getProperty("debug")) } // KoinDefinition 18
    single { Coil.imageLoader(androidContext()) } bind ImageLoader::class // ServiceFactory 10
    single { FirebaseDynamicLinks.getInstance() }
    single { WallpaperSharer(androidContext(), getProperty("cachePath"), get(), get()) } // KoinDefinition 0
    single { AdsSettingsManager(androidContext(), get(), get(), get(), getProperty("debug")) } // KoinDefinition 7
    single { UserMessagingPlatform.getConsentInformation(androidContext()) } // KoinDefinition 26
    single { SessionStore() } // ServiceFactory 27
    single { FirebaseRemoteConfig.getInstance() } // ServiceFactory 26
    single<RemoteConfig> { RemoteConfigImpl(get()) } // ServiceFactory 11
    single<app.config.RemoteConfig> { get<RemoteConfig>() as RemoteConfigImpl } // settings: ServiceFactory 11's RemoteConfigImpl, the settings screen's RemoteConfig
    single<SharedPreferences> { androidContext().getSharedPreferences("${androidContext().packageName}_preferences", Context.MODE_PRIVATE) } // KoinDefinition 2
    single { AdSettings(androidContext().resources, get(), app.util.RemoteConfig) } // PreferencesDefinition
    single { BatteryOptimizationHelper(androidContext(), get()) } // the settings screen's battery row (MainViewModelDefinition takes it)
}

// ModuleDefinitions 28 (OkHttp), 29 (Retrofit: Remote Config, else the "baseUrl" setting) and 0-4,
// KoinDefinition 24, 25, 28, 27 (the Retrofit interfaces) and 19 (the wallpaper API).
val networkModule = module {
    single {
        val builder = OkHttpClient.Builder()
        builder.interceptors().add(VersionInterceptor(getProperty("versionCode")))
        if (getProperty<Boolean>("debug")) {
            builder.interceptors().add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        builder.readTimeout(40, TimeUnit.SECONDS).writeTimeout(40, TimeUnit.SECONDS).build()
    }
    single {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
        // The remote config may override the bundled base url (the "baseUrl" setting).
        val baseUrl = (get<RemoteConfig>() as RemoteConfigImpl).getString(RemoteConfigKey.BASE_URL, getProperty("baseUrl"))
        Retrofit.Builder().client(get()).baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json; charset=UTF8".toMediaType())).build()
    }
    single { get<Retrofit>().create(SyncApi::class.java) }
    single { get<Retrofit>().create(DownloadApi::class.java) }
    single { get<Retrofit>().create(UploadClient::class.java) }
    single { get<Retrofit>().create(RemoteApi::class.java) }
    single { get<Retrofit>().create(WallpaperService2::class.java) }
    single { get<Retrofit>().create(CommentApi::class.java) }
    single { get<Retrofit>().create(FollowApi::class.java) }
    single { get<Retrofit>().create(NotificationApi::class.java) }
    single { get<Retrofit>().create(db.WallpaperApi::class.java) }
    single { get<Retrofit>().create(LikesApi::class.java) } // no app/di definition; LikesRepository takes it
    single { WallpaperApi(get(), get(), get()) }
}

// As app/di/RepositoryRegistration registers them: AnalyticsService and PaymentRepo, singles (their
// *Definition classes are missing; HuaweiAnalyticsLogger is the one AnalyticsService).
val repositoryModule = module {
    single<AnalyticsService> { HuaweiAnalyticsLogger(androidContext()) }
    single { PaymentRepo(get()) }
    single { UserRepository(get(), get(), get(), get(), get(), get()) } // KoinDefinition 6
    single { WallpaperRepository2(get()) } // KoinDefinition 15
    single { app.wallpaper2.WallpaperRepository(get(), get(), get(), get()) } // KoinDefinition 13
    single { // KoinDefinition 5
        app.wallpaper7.WallpaperRepository(androidContext(), getProperty<Path>("basePath"), get(), get(), get(), get(), get(), get())
    }
    single { // ModuleDefinitions 7
        app.batch.WallpaperRepository(
            DataStoreFactory.create(serializer = BatchFactory(0), produceFile = WallpaperPrefsSupplier(get(), 0)), get()
        )
    }
    single { LayerDownloader(getProperty("basePath"), get(), get(), get(), get(), get(), get()) } // KoinDefinition 3
    // data: as app/di/KoinDefinition 1
    single { DownloadState(get(), get(), get(), getProperty<Path>("basePath")) }
    // data: AppCache has no app/di definition (KoinDefinition 1 takes it); its files sit under the cache folder
    single { AppCache(getProperty<Path>("cachePath").resolve("layers")) }
    single { UserSearchRepository(get(), get(), get()) } // KoinDefinition 11
    single { app.comments.CommentRepository(get(), get(), get()) } // ServiceFactory 8
    single { app.comment.CommentRepository(get(), get(), get(), get(), get()) } // ModuleDefinitions 11
    single { FollowRepository(get(), get(), get()) } // ServiceFactory 15
    single { LikesRepository(get(), get(), get()) } // ServiceFactory 20
    single { NotificationRepository(get(), get()) }
    single { wallpaper2.WallpaperCache() } // ServiceFactory 17
    single { wallpaper2.WallpaperRepository(get(), get()) } // ServiceFactory 18
    single { layers.LayerRepository(get(), get()) } // ServiceFactory 16
}

val useCaseModule = module {
    single { UserSearchPager(get(), get()) } // KoinDefinition 8
    single { LikesSyncer(get(), get(), get()) } // ServiceFactory 19
    single { UserFlagUpdater(get(), get()) } // ModuleDefinitions 15
    single { LayerNameSync(get(), get()) } // ModuleDefinitions 16
    single { LayerUserSync(get(), get()) } // ModuleDefinitions 17
    single { ItemUserSync(get(), get()) } // ModuleDefinitions 19
    single { ImageProcessor(getProperty("basePath"), androidContext(), get(), get()) } // ServiceFactory 12
    single { AnalyticsSource(get()) }
    single { FollowManager(get(), get(), get(), get(), get()) } // ServiceFactory 14
    single { LayerVisibilityManager(get()) } // ModuleDefinitions 18
    single { sync.UserSessionTracker() } // feed: as app/di/ModuleDefinitions 20
    single { categories.CategoryRepository() } // feed: BrowseViewModel's (ModuleDefinitions 25); app/di has no definition of its own
    single { MediaRepository(androidContext()) } // ServiceFactory 3
    single<Cache> { // ServiceFactory 1
        SimpleCache(getProperty<Path>("cachePath").resolve("exo_cache").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(androidContext()))
    }
    single<DataSource.Factory> { DefaultDataSource.Factory(androidContext()) } // ServiceFactory 2
    single { EmailAuthProvider(get()) } bind AuthProvider::class // KoinDefinition 20
    single { GoogleAuthProvider(get(), getProperty("googleLoginWebId"), get()) } bind AuthProvider::class // KoinDefinition 21
}

val viewModelModule = module {
    viewModel { params -> CommentsViewModel(params.get(), get(), get(), get(), get()) } // ModuleDefinitions 13
    viewModel { params -> LikesViewModel(params.get(), get(), get()) } // ModuleDefinitions 14
    viewModel { params -> // details: as app/di/ModuleDefinitions 12
        WallpaperDetailsViewModel(params.get<WallpaperKey>(), params.get<String>(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { profile.ProfileViewModel(get()) } // ModuleDefinitions 24
    viewModel { app.feed.WallpaperViewModel(get(), get(), get(), get()) } // ModuleDefinitions 23
    viewModel { app.navigation.WallpaperViewModel(get(), get(), get(), get()) }
    viewModel { app.notifications3.WallpaperViewModel(get()) }
    viewModel { params -> app.profile.ProfileViewModel(params.get(), get(), get(), get(), get(), get()) } // profile: as app/navigation/ScreenFactory 7 resolves it (the Profile route's userId)
    viewModel { params -> FollowsViewModel(params.get(), get(), get()) } // ModuleDefinitions 22
    viewModel { wallpaper3.WallpaperViewModel(get<app.wallpaper2.WallpaperRepository>(), get(), get()) } // lists: as app/di/ModuleDefinitions 21
    viewModel { LoginViewModel(get(), getAll()) } // ModuleDefinitions 27
    viewModel { params -> ListViewModel(params.get(), get(), get()) }
    viewModel { params -> app.create.EditorViewModel(params.getOrNull(), get(), get(), get(), get(), get()) } // ServiceFactory 4
    viewModel { app.player.EditorViewModel(get(), get(), get(), get(), get(), get()) } // ServiceFactory 5
    viewModel { params -> app.wallpaper.WallpaperViewModel(params.get(), get(), get(), get(), get()) } // ServiceFactory 6
    viewModel { // settings: no app/di definition; the settings screen's view model, with the installed version name
        SettingsViewModel(
            androidContext().packageManager.getPackageInfo(androidContext().packageName, 0).versionName ?: getProperty("versionCode"),
            get(), get(), get(), get(), get()
        )
    }
    viewModel { params -> app.wallpaper.browse.BrowseViewModel(params.get(), get(), get(), get(), get(), get()) } // feed: as app/di/ModuleDefinitions 25
    viewModel { app.ui.list.WallpaperViewModel(get<app.wallpaper2.WallpaperRepository>(), get(), get()) } // lists: no app/di definition; the own posts screen's (PostsScreen), built as ModuleDefinitions 21 builds the favourites one
    viewModel { params -> app.wallpaper4.WallpaperViewModel(params.get(), params.get(), get(), get(), get(), get()) } // preview: no app/di definition; the Preview route's key and showSetButton (DeferredTask 11), as app/navigation/ScreenFactory 12 resolves it
    viewModel { params -> premium.PremiumViewModel(params.get(), get(), get()) } // sheets: no app/di definition; as app/navigation/ScreenFactory 1-3 resolve it (the sheet's PremiumEffect)
}

val dataSourceModule = module {
    single { UserPreferences(androidContext()) } // KoinDefinition 10
    single { UserListCache(get()) } // KoinDefinition 12
    single { WallpaperCallback() } // KoinDefinition 9
    single { LoaderCache(get()) } // KoinDefinition 17
    single { SharedStateHolder() } // ServiceFactory 7
    single { ListStateStore(get()) } // ServiceFactory 9
    single { // ModuleDefinitions 6
        AutoChangeScheduler(
            DataStoreFactory.create(serializer = WallpaperSettingsFile, produceFile = WallpaperPrefsSupplier(get(), 1)), get()
        )
    }
    worker { AutoChangeWorker(get(), get(), get(), get()) } // KoinDefinition 22
}

val databaseModule = module {
    single { FileLoader() } // KoinDefinition 4
    single { EffectsStore(androidContext()) } // ServiceFactory 13
    single { SettingsStore(androidContext()) } // ServiceFactory 28
    single { LibPngQuant() }
}

// The payment method PaymentRepo works through: Huawei IAP (HuaweiPaymentRepo, the one
// BillingService); and Play Billing (KoinDefinition 29 and 23, ModuleDefinitions 9 and 8).
val billingModule = module {
    single { IapManager(androidContext()) }
    single<BillingService> { HuaweiPaymentRepo(get()) }
    single { PurchasesUpdatedHandler() }
    single<BillingClient> {
        BillingClientWrapper(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(), get<Context>(), get<PurchasesUpdatedHandler>())
    }
    single { PublicKeyHolder(getProperty("base64PublicKey")) }
    single { BillingRepository(get(), get(), get()) }
}
