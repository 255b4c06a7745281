package app.di

import app.ads.AdsSettingsManager
import signin.AuthProvider
import app.feed.state.AutoChangeScheduler
import app.feed.state.WrapperHolder
import batch.BatchFactory
import batch.WallpaperRepository as BatchWallpaperRepository
import app.billing.BillingRepository
import app.billing.PublicKeyHolder
import app.billing.PurchasesUpdatedHandler
import billingclient.BillingClientWrapper
import app.wallpaper.browse.BrowseViewModel
import cache.CacheStore
import categories.CategoryRepository
import comments.CommentRepository
import app.comment.SharedStateHolder
import commentstore.CommentStore
import app.comments.ListStateStore
import app.comments2.CommentsViewModel
import app.comments.presentation.WallpaperDetailsViewModel
import app.wallpaper6.DownloadApi
import app.wallpaper6.DownloadState
import app.wallpaper6.LayerDownloader
import feed.WallpaperViewModel as FeedWallpaperViewModel
import app.follows.FollowsViewModel
import interceptors.VersionInterceptor
import wallpaper2.DispatchLambda
import layers.LayerRepository
import layers.LayerRef
import layers.LayerStore
import app.likes.LikesViewModel
import app.likes2.LikesSyncer
import logging.LoggingInterceptor
import app.login.LoginViewModel
import wallpaper.WallpaperPrefsSupplier
import profile.ProfileViewModel
import remote.RemoteApi
import remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigImpl
import app.remoteconfig.RemoteConfigKey
import wallpaper.share.WallpaperSharer
import splash.SplashViewModel
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerNameSync
import app.wallpaper.users.LayerUserSync
import app.wallpaper.users.LayerVisibilityManager
import app.wallpaper.users.UserFlagUpdater
import sync.UserSessionTracker
import syncapi.SyncApi
import app.wallpaper7.UploadClient
import app.login2.UserRepository
import app.login2.UserSearchPager
import app.login2.WallpaperCallback
import wallpaper.WallpaperViewModel
import wallpaperservice.WallpaperService2
import app.wallpaper2.WallpaperKey
import wallpapers.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import android.content.Context
import java.nio.file.Path
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Koin definition bodies; [index] selects the one that [invoke] runs. */
class ModuleDefinitions(val index: Int) : ud.e_2 {

    /**
     * The second argument is discarded, so this constructor behaves exactly like the primary one.
     */
    constructor(index: Int, ignored: Any?) : this(index)

    /**
     * p1 and p2 are cast unchecked, so a scope or parameter holder of another type fails here with
     * ClassCastException before any branch runs.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val scope = p1 as Ee.a_2
        val params = p2 as Be.a_2
        // Each index maps to exactly one definition body. Every value not listed, including
        // negatives and anything above 28, falls through to the last branch.
        return when (index) {
            0 -> (scope.e(null, null, Je.P_2::class) as Je.P_2).b(SyncApi::class.java) as SyncApi
            1 -> (scope.e(null, null, Je.P_2::class) as Je.P_2).b(DownloadApi::class.java) as DownloadApi
            2 -> (scope.e(null, null, Je.P_2::class) as Je.P_2).b(UploadClient::class.java) as UploadClient
            3 -> (scope.e(null, null, Je.P_2::class) as Je.P_2).b(RemoteApi::class.java) as RemoteApi
            4 -> (scope.e(null, null, Je.P_2::class) as Je.P_2).b(WallpaperService2::class.java) as WallpaperService2
            // The resolved component may be null, and null is turned into an explicit
            // NullPointerException with a descriptive message instead of a cast failure.
            5 -> v7.f_2.c().b(E7.c_2::class.java) as E7.c_2?
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            6 -> {
                val context = scope.e(null, null, Context::class) as Context
                // Branches 6 and 7 each build their own data store. They differ in the factory
                // object and the int passed to WallpaperPrefsSupplier.
                val dataStore = R1.j0_2.b(WrapperHolder(0), WallpaperPrefsSupplier(context, 1))
                AutoChangeScheduler(dataStore, context)
            }
            7 -> {
                val context = scope.e(null, null, Context::class) as Context
                val wallpaperRepository = scope.e(null, null, WallpaperRepository2::class) as WallpaperRepository2
                val dataStore = R1.j0_2.b(BatchFactory(0), WallpaperPrefsSupplier(context, 0))
                BatchWallpaperRepository(dataStore, wallpaperRepository)
            }
            8 -> BillingRepository(
                scope.e(null, null, PurchasesUpdatedHandler::class) as PurchasesUpdatedHandler,
                scope.e(null, null, BillingClientWrapper::class) as BillingClientWrapper,
                scope.e(null, null, PublicKeyHolder::class) as PublicKeyHolder
            )
            // The "base64PublicKey" entry must hold a String. A missing value or one of another
            // type fails the cast.
            9 -> PublicKeyHolder(scope.b("base64PublicKey") as String)
            // The "cachePath" entry must be a java.nio.file.Path, not a String. Any other type
            // fails the cast.
            10 -> CacheStore(scope.b("cachePath") as Path)
            11 -> CommentRepository(
                scope.e(null, null, ListStateStore::class) as ListStateStore,
                scope.e(null, null, CommentStore::class) as CommentStore,
                scope.e(null, null, WallpaperCallback::class) as WallpaperCallback,
                scope.e(null, null, SharedStateHolder::class) as SharedStateHolder,
                scope.e(null, null, UserRepository::class) as UserRepository
            )
            12 -> {
                // Parameters are looked up by type alone, so this definition can tell apart only
                // one String parameter, the wallpaper id. A missing WallpaperKey or String throws
                // B6.a_2 naming the type.
                val payload = params.c(WallpaperKey::class)
                    ?: throw B6.a_2("No value found for type '" + Fe.a_2.a(WallpaperKey::class) + "'")
                val wallpaperId = params.c(String::class)
                    ?: throw B6.a_2("No value found for type '" + Fe.a_2.a(String::class) + "'")
                WallpaperDetailsViewModel(
                    payload as WallpaperKey,
                    wallpaperId as String,
                    scope.e(null, null, LayerDownloader::class) as LayerDownloader,
                    scope.e(null, null, AutoChangeScheduler::class) as AutoChangeScheduler,
                    scope.e(null, null, WallpaperRepository::class) as WallpaperRepository,
                    scope.e(null, null, DownloadState::class) as DownloadState,
                    scope.e(null, null, UserRepository::class) as UserRepository,
                    scope.e(null, null, ItemUserSync::class) as ItemUserSync,
                    scope.e(null, null, WallpaperSharer::class) as WallpaperSharer,
                    scope.e(null, null, AdsSettingsManager::class) as AdsSettingsManager
                )
            }
            13 -> {
                // This branch needs a String parameter, and its absence throws B6.a_2 with the
                // type name.
                val threadId = params.c(String::class)
                    ?: throw B6.a_2("No value found for type '" + Fe.a_2.a(String::class) + "'")
                CommentsViewModel(
                    threadId as String,
                    scope.e(null, null, CommentRepository::class) as CommentRepository,
                    scope.e(null, null, UserRepository::class) as UserRepository,
                    scope.e(null, null, WallpaperRepository2::class) as WallpaperRepository2,
                    scope.e(null, null, UserFlagUpdater::class) as UserFlagUpdater
                )
            }
            14 -> {
                // This branch also needs a String parameter, and a missing one throws in the same
                // way.
                val userId = params.c(String::class)
                    ?: throw B6.a_2("No value found for type '" + Fe.a_2.a(String::class) + "'")
                LikesViewModel(
                    userId as String,
                    scope.e(null, null, LikesSyncer::class) as LikesSyncer,
                    scope.e(null, null, LayerUserSync::class) as LayerUserSync
                )
            }
            15 -> UserFlagUpdater(
                scope.e(null, null, UserRepository::class) as UserRepository,
                scope.e(null, null, CommentRepository::class) as CommentRepository
            )
            16 -> LayerNameSync(
                scope.e(null, null, WallpaperRepository::class) as WallpaperRepository,
                scope.e(null, null, UserSearchPager::class) as UserSearchPager
            )
            17 -> LayerUserSync(
                scope.e(null, null, UserRepository::class) as UserRepository,
                scope.e(null, null, LayerStore::class) as LayerStore
            )
            18 -> LayerVisibilityManager(scope.e(null, null, LayerRepository::class) as LayerRepository)
            19 -> ItemUserSync(
                scope.e(null, null, UserRepository::class) as UserRepository,
                scope.e(null, null, LikesSyncer::class) as LikesSyncer
            )
            20 -> UserSessionTracker()
            21 -> WallpaperViewModel(
                scope.e(null, null, WallpaperRepository::class) as WallpaperRepository,
                scope.e(null, null, UserRepository::class) as UserRepository,
                scope.e(null, null, ItemUserSync::class) as ItemUserSync
            )
            22 -> {
                // The LayerRef parameter is required, and a missing one throws B6.a_2 naming
                // LayerRef.
                val layerRef = params.c(LayerRef::class)
                    ?: throw B6.a_2("No value found for type '" + Fe.a_2.a(LayerRef::class) + "'")
                FollowsViewModel(
                    layerRef as LayerRef,
                    scope.e(null, null, LayerUserSync::class) as LayerUserSync,
                    scope.e(null, null, LayerStore::class) as LayerStore
                )
            }
            23 -> FeedWallpaperViewModel(
                scope.e(null, null, LayerNameSync::class) as LayerNameSync,
                scope.e(null, null, ItemUserSync::class) as ItemUserSync,
                scope.e(null, null, UserRepository::class) as UserRepository,
                scope.e(null, null, CategoryRepository::class) as CategoryRepository
            )
            24 -> ProfileViewModel(
                scope.e(null, null, WallpaperRepository::class) as WallpaperRepository,
                scope.e(null, null, CategoryRepository::class) as CategoryRepository,
                scope.e(null, null, UserRepository::class) as UserRepository
            )
            25 -> {
                // The lookup uses java.lang.Boolean because a passed Boolean parameter is held
                // boxed. The value is then unboxed for the constructor.
                val isAppActive = params.c(java.lang.Boolean::class)
                    ?: throw B6.a_2("No value found for type '" + Fe.a_2.a(java.lang.Boolean::class) + "'")
                BrowseViewModel(
                    isAppActive as Boolean,
                    scope.e(null, null, WallpaperRepository::class) as WallpaperRepository,
                    scope.e(null, null, CategoryRepository::class) as CategoryRepository,
                    scope.e(null, null, ItemUserSync::class) as ItemUserSync,
                    scope.e(null, null, UserSessionTracker::class) as UserSessionTracker,
                    scope.e(null, null, UserRepository::class) as UserRepository
                )
            }
            26 -> SplashViewModel(scope.e(null, null, UserRepository::class) as UserRepository)
            27 -> LoginViewModel(
                scope.e(null, null, UserRepository::class) as UserRepository,
                scope.a(AuthProvider::class)
            )
            28 -> {
                // Both "versionCode" and "debug" entries must exist with these exact types, or the
                // casts fail.
                val versionCode = scope.b("versionCode") as String
                val debug = scope.b("debug") as Boolean
                val builder = Xd.t_2()
                // VersionInterceptor is always added first. When debug is on, the logging
                // interceptor follows it in builder.c.
                builder.c.add(VersionInterceptor(versionCode))
                if (debug) {
                    val logging = LoggingInterceptor()
                    logging.level = 4
                    builder.c.add(logging)
                }
                val unit = TimeUnit.SECONDS
                builder.s = Yd.b_2.b(unit)
                builder.r = Yd.b_2.b(unit)
                Xd.u_2(builder)
            }
            else -> {
                val client = scope.e(null, null, Xd.u_2::class) as Xd.u_2
                val remoteConfig = scope.e(null, null, RemoteConfig::class) as RemoteConfig
                // The bundled "baseUrl" is only the fallback passed to getString. It must end in
                // "/" whenever the remote config does not supply its own value.
                val baseUrl = scope.b("baseUrl") as String
                val json = fe.l_2.c(DispatchLambda(14))
                val converterFactories = ArrayList<Any?>()
                val callAdapterFactories = ArrayList<Any?>()
                // The remote config may override the bundled base URL
                val resolvedUrl = (remoteConfig as RemoteConfigImpl).getString(RemoteConfigKey.BASE_URL, baseUrl)
                val urlBuilder = Xd.n_2()
                urlBuilder.c(null, resolvedUrl)
                val url = urlBuilder.a()
                val segments = url.f
                if ("" != segments[segments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $url")
                }
                Xd.q_2.d
                val mediaType = P4.d_2.U("application/json; charset=UTF8")
                val serializer = R3.k(21, json)
                converterFactories.add(Ke.a_2(mediaType, serializer))
                val executor = Je.H_2.a
                val defaults = Je.H_2.c
                // callAdapterFactories is always empty here, so this list holds only the defaults
                // built from the executor.
                val allCallAdapters = ArrayList<Any?>(callAdapterFactories)
                val defaultCallAdapters = defaults.a(executor)
                allCallAdapters.addAll(defaultCallAdapters)
                val defaultConverters = defaults.b()
                val defaultConverterCount = defaultConverters.size
                // The capacity counts the leading Je.b_2 entry, the added factories and the
                // defaults. With one JSON factory and two defaults it is 1 + 1 + 2 = 4.
                val capacity = converterFactories.size + 1 + defaultConverterCount
                val allConverters = ArrayList<Any?>(capacity)
                // The resulting order is the Je.b_2 entry, then the JSON factory, then the
                // defaults. Changing the add order changes the list order.
                allConverters.add(Je.b_2(0))
                allConverters.addAll(converterFactories)
                allConverters.addAll(defaultConverters)
                val converters = Collections.unmodifiableList(allConverters)
                val callAdapters = Collections.unmodifiableList(allCallAdapters)
                defaultCallAdapters.size
                Je.P_2(client, url, converters, callAdapters, executor)
            }
        }
    }
}
