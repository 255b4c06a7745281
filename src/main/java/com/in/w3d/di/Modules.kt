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
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import playbilling.BillingClientWrapper
import remote.RemoteApi
import repository.NotificationRepository
import com.`in`.w3d.api.ParallaxApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import signin.AuthProvider
import signin.GoogleAuthProvider
import syncapi.SyncApi
import wallpaper.WallpaperPrefsSupplier
import wallpaperservice.WallpaperService2
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/*
 * The Koin registrations AppLWP starts besides app/di's own definitions (app/di/DefinitionModules.kt
 * registers KoinDefinition, ModuleDefinitions, ServiceFactory and the *Definition classes): the
 * classes app/di has no definition for, or whose definition can't be used (noted at each).
 */

val appModule = module {
    single { FirebaseDynamicLinks.getInstance() }
    single<app.config.RemoteConfig> { get<RemoteConfig>() as RemoteConfigImpl } // settings: ServiceFactory 11's RemoteConfigImpl, the settings screen's RemoteConfig
    single { BatteryOptimizationHelper(androidContext(), get()) } // the settings screen's battery row (MainViewModelDefinition takes it)
}

val networkModule = module {
    single { get<Retrofit>().create(LikesApi::class.java) } // no app/di definition; LikesRepository takes it
    // The older API, whose models are Gson's (ParallaxApiDefinition stays out): the same server with
    // Gson's converter, each call naming the signed-in user in USER-ID as the older client's
    // UserIdInterceptor did; the profile's report blocks the user through it.
    single {
        val users = get<UserRepository>()
        val client = get<OkHttpClient>().newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("USER-ID", runBlocking { users.getCurrentUserId() }.orEmpty()).build())
        }.build()
        get<Retrofit>().newBuilder().client(client).apply { converterFactories().clear() }
            .addConverterFactory(GsonConverterFactory.create()).build().create(ParallaxApi::class.java)
    }
}

// As app/di/RepositoryRegistration registers them: AnalyticsService and PaymentRepo, singles (their
// *Definition classes are missing; HuaweiAnalyticsLogger is the one AnalyticsService).
val repositoryModule = module {
    single<AnalyticsService> { HuaweiAnalyticsLogger(androidContext()) }
    single { PaymentRepo(get()) }
    single { NotificationRepository(get(), get()) }
}

val useCaseModule = module {
    single { AnalyticsSource(get()) }
    single { categories.CategoryRepository() } // feed: BrowseViewModel's (ModuleDefinitions 25); app/di has no definition of its own
    single<DataSource.Factory> { DefaultDataSource.Factory(androidContext()) } // ServiceFactory 2 (its upstream factory ItemOption(8) is missing)
}

val viewModelModule = module {
    viewModel { app.navigation.WallpaperViewModel(get(), get(), get(), get()) }
    viewModel { app.notifications3.WallpaperViewModel(get()) }
    viewModel { params -> app.profile.ProfileViewModel(params.get(), get(), get(), get(), get(), get()) } // profile: as app/navigation/ScreenFactory 7 resolves it (the Profile route's userId)
    viewModel { params -> ListViewModel(params.get(), get(), get()) }
    viewModel { // settings: no app/di definition; the settings screen's view model, with the installed version name
        SettingsViewModel(
            androidContext().packageManager.getPackageInfo(androidContext().packageName, 0).versionName ?: getProperty("versionCode"),
            get(), get(), get(), get(), get()
        )
    }
    viewModel { app.ui.list.WallpaperViewModel(get<app.wallpaper2.WallpaperRepository>(), get(), get()) } // lists: no app/di definition; the own posts screen's (PostsScreen), built as ModuleDefinitions 21 builds the favourites one
    viewModel { params -> app.wallpaper4.WallpaperViewModel(params.get(), params.get(), get(), get(), get(), get()) } // preview: no app/di definition; the Preview route's key and showSetButton (DeferredTask 11), as app/navigation/ScreenFactory 12 resolves it
    viewModel { params -> premium.PremiumViewModel(params.get(), get(), get()) } // sheets: no app/di definition; as app/navigation/ScreenFactory 1-3 resolve it (the sheet's PremiumEffect)
}

val dataSourceModule = module {
    single { app.repo.wallpaper.WallpaperIndex() } // the old wallpaper index the old search's sources (app.search.ui SearchDataSource) fill; app/di has no definition
}

val databaseModule = module {
    single { LibPngQuant() } // not app/di/NativeLibraryFactory 0: it also loads pngquant's native library, which the stand-in has none of
}

// The payment method PaymentRepo works through: Huawei IAP (HuaweiPaymentRepo, the one
// BillingService); Play Billing is app/di's (KoinDefinition 29 and 23, ModuleDefinitions 9 and 8).
val billingModule = module {
    single { IapManager(androidContext()) }
    single<BillingService> { HuaweiPaymentRepo(get()) }
}
