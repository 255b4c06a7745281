/*
 * Builds the objects for dependency-injection definitions as one callable class, where the
 * constructor index picks which object each call builds. Each call receives the Koin scope and the
 * parameters given at lookup, resolves dependencies from the scope by class and configuration
 * values by property name, and returns the new instance. The networking objects form a chain:
 * index 28 builds an OkHttp client, the last branch builds Retrofit from a client and remote
 * config taken from the scope, and indices 0 to 4 turn a scoped Retrofit into API interfaces.
 * Several view model branches also need runtime parameters such as ids, and they fail when these
 * are missing.
 */
package app.di

import app.ads.AdsSettingsManager
import signin.AuthProvider
import app.feed.state.AutoChangeScheduler
import app.feed.state.WallpaperSettingsFile
import batch.BatchFactory
import app.batch.WallpaperRepository as BatchWallpaperRepository
import app.billing.BillingRepository
import app.billing.PublicKeyHolder
import app.billing.PurchasesUpdatedHandler
import playbilling.BillingClientWrapper
import app.wallpaper.browse.BrowseViewModel
import app.cache.AppCache
import categories.CategoryRepository
import app.comment.CommentRepository
import app.comment.SharedStateHolder
import app.comments.CommentRepository as CommentStore
import app.comments.ListStateStore
import app.comments2.CommentsViewModel
import app.comments.presentation.WallpaperDetailsViewModel
import app.wallpaper6.DownloadApi
import app.wallpaper6.DownloadState
import app.wallpaper6.LayerDownloader
import app.feed.WallpaperViewModel as FeedWallpaperViewModel
import app.analytics.AnalyticsSource
import app.follows.FollowsViewModel
import layers.LayerRepository
import app.layers.LayerRef
import app.follow.FollowManager as LayerStore
import app.net.follow.FollowRepository
import app.likes.LikesViewModel
import app.likes2.LikesSyncer
import app.login.LoginViewModel
import wallpaper.WallpaperPrefsSupplier
import profile.ProfileViewModel
import remote.RemoteApi
import app.remoteconfig.RemoteConfig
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
import wallpaper3.WallpaperViewModel
import wallpaperservice.WallpaperService2
import app.wallpaper2.WallpaperKey
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import android.content.Context
import interceptors.VersionInterceptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import androidx.datastore.core.DataStoreFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** Koin definition bodies; [index] selects the one that [invoke] runs. */
class ModuleDefinitions(val index: Int) : Function2<Any, Any, Any> {

    /**
     * Delegates to the primary constructor and discards the second argument, so the index is the
     * only state an instance keeps.
     */
    constructor(index: Int, ignored: Any?) : this(index)

    /**
     * Both arguments are cast without checks, so a caller that passes anything other than a Scope
     * and a ParametersHolder gets a ClassCastException. Any index not matched below, including a
     * negative one or one above 28, falls through to the Retrofit branch.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val scope = p1 as Scope
        val params = p2 as ParametersHolder
        return when (index) {
            // Indices 0 to 4 share one pattern: resolve Retrofit from the scope and let it
            // generate an implementation of the given API interface, so each works only once a
            // Retrofit definition is resolvable.
            0 -> (scope.get<Any>(Retrofit::class) as Retrofit).create(SyncApi::class.java) as SyncApi
            1 -> (scope.get<Any>(Retrofit::class) as Retrofit).create(DownloadApi::class.java) as DownloadApi
            2 -> (scope.get<Any>(Retrofit::class) as Retrofit).create(UploadClient::class.java) as UploadClient
            3 -> (scope.get<Any>(Retrofit::class) as Retrofit).create(RemoteApi::class.java) as RemoteApi
            4 -> (scope.get<Any>(Retrofit::class) as Retrofit).create(WallpaperService2::class.java) as WallpaperService2
            // FirebaseApp.getInstance() throws if the default Firebase app is not initialized, and
            // a missing Crashlytics component is turned into a NullPointerException with a
            // readable message.
            5 -> FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java) as FirebaseCrashlytics?
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            6 -> {
                val context = scope.get<Any>(Context::class) as Context
                // Each run of this branch creates a new DataStore over the supplied file, and
                // DataStore allows only one active instance per file in a process, so this
                // definition must be built at most once per process.
                val dataStore = DataStoreFactory.create(serializer = WallpaperSettingsFile, produceFile = WallpaperPrefsSupplier(context, 1))
                AutoChangeScheduler(dataStore, context)
            }
            7 -> {
                val context = scope.get<Any>(Context::class) as Context
                val wallpaperRepository = scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2
                // Uses the same DataStore pattern as index 6 with a different serializer and file
                // supplier argument, and the same one-instance-per-file rule applies.
                val dataStore = DataStoreFactory.create(serializer = BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0))
                BatchWallpaperRepository(dataStore, wallpaperRepository)
            }
            8 -> BillingRepository(
                scope.get<Any>(PurchasesUpdatedHandler::class) as PurchasesUpdatedHandler,
                scope.get<Any>(BillingClientWrapper::class) as BillingClientWrapper,
                scope.get<Any>(PublicKeyHolder::class) as PublicKeyHolder
            )
            // The property must already be registered in Koin as a String, because a missing key
            // makes getProperty throw and a value of another type fails the cast.
            9 -> PublicKeyHolder(scope.getProperty<Any>("base64PublicKey") as String)
            // The cachePath property has to hold a java.nio.file.Path object; a path stored as a
            // String fails the cast.
            10 -> AppCache(scope.getProperty<Any>("cachePath") as Path)
            11 -> CommentRepository(
                scope.get<Any>(CommentStore::class) as CommentStore,
                scope.get<Any>(ListStateStore::class) as ListStateStore,
                scope.get<Any>(WallpaperCallback::class) as WallpaperCallback,
                scope.get<Any>(SharedStateHolder::class) as SharedStateHolder,
                scope.get<Any>(UserRepository::class) as UserRepository
            )
            // Runtime parameters are matched by type, not by position, so the caller must pass
            // exactly one WallpaperKey and one String. If the String is missing, the error message
            // names its full type, which is "kotlin.String".
            12 -> {
                val payload = params.getOrNull<Any>(WallpaperKey::class)
                    ?: throw DefinitionParameterException("No value found for type '" + WallpaperKey::class.getFullName() + "'")
                val wallpaperId = params.getOrNull<Any>(String::class)
                    ?: throw DefinitionParameterException("No value found for type '" + String::class.getFullName() + "'")
                WallpaperDetailsViewModel(
                    payload as WallpaperKey,
                    wallpaperId as String,
                    scope.get<Any>(LayerDownloader::class) as LayerDownloader,
                    scope.get<Any>(AutoChangeScheduler::class) as AutoChangeScheduler,
                    scope.get<Any>(WallpaperRepository::class) as WallpaperRepository,
                    scope.get<Any>(DownloadState::class) as DownloadState,
                    scope.get<Any>(UserRepository::class) as UserRepository,
                    scope.get<Any>(ItemUserSync::class) as ItemUserSync,
                    scope.get<Any>(WallpaperSharer::class) as WallpaperSharer,
                    scope.get<Any>(AdsSettingsManager::class) as AdsSettingsManager
                )
            }
            13 -> {
                val threadId = params.getOrNull<Any>(String::class)
                    ?: throw DefinitionParameterException("No value found for type '" + String::class.getFullName() + "'")
                // The thread id is the only runtime parameter, and the remaining four dependencies
                // come from the scope. Because index 15 also resolves CommentRepository, both
                // objects get whatever CommentRepository instance the scope supplies.
                CommentsViewModel(
                    threadId as String,
                    scope.get<Any>(CommentRepository::class) as CommentRepository,
                    scope.get<Any>(UserRepository::class) as UserRepository,
                    scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2,
                    scope.get<Any>(UserFlagUpdater::class) as UserFlagUpdater
                )
            }
            14 -> {
                val userId = params.getOrNull<Any>(String::class)
                    ?: throw DefinitionParameterException("No value found for type '" + String::class.getFullName() + "'")
                // Requires a String parameter at lookup; without one the
                // DefinitionParameterException above is thrown before any dependency is resolved.
                LikesViewModel(
                    userId as String,
                    scope.get<Any>(LikesSyncer::class) as LikesSyncer,
                    scope.get<Any>(LayerUserSync::class) as LayerUserSync
                )
            }
            15 -> UserFlagUpdater(
                scope.get<Any>(UserRepository::class) as UserRepository,
                scope.get<Any>(CommentRepository::class) as CommentRepository
            )
            16 -> LayerNameSync(
                scope.get<Any>(WallpaperRepository::class) as WallpaperRepository,
                scope.get<Any>(UserSearchPager::class) as UserSearchPager
            )
            17 -> LayerUserSync(
                scope.get<Any>(UserRepository::class) as UserRepository,
                scope.get<Any>(FollowRepository::class) as FollowRepository
            )
            18 -> LayerVisibilityManager(scope.get<Any>(LayerRepository::class) as LayerRepository)
            19 -> ItemUserSync(
                scope.get<Any>(UserRepository::class) as UserRepository,
                scope.get<Any>(LikesSyncer::class) as LikesSyncer
            )
            // The only definition here with no dependencies; index 25 resolves it from the scope
            // for BrowseViewModel.
            20 -> UserSessionTracker()
            21 -> WallpaperViewModel(
                scope.get<Any>(WallpaperRepository::class) as WallpaperRepository,
                scope.get<Any>(UserRepository::class) as UserRepository,
                scope.get<Any>(ItemUserSync::class) as ItemUserSync
            )
            22 -> {
                val layerRef = params.getOrNull<Any>(LayerRef::class)
                    ?: throw DefinitionParameterException("No value found for type '" + LayerRef::class.getFullName() + "'")
                // The LayerRef must be passed at lookup, while LayerUserSync and the store
                // imported as LayerStore come from the scope.
                FollowsViewModel(
                    layerRef as LayerRef,
                    scope.get<Any>(LayerUserSync::class) as LayerUserSync,
                    scope.get<Any>(LayerStore::class) as LayerStore
                )
            }
            23 -> FeedWallpaperViewModel(
                scope.get<Any>(LayerNameSync::class) as LayerNameSync,
                scope.get<Any>(ItemUserSync::class) as ItemUserSync,
                scope.get<Any>(UserRepository::class) as UserRepository,
                scope.get<Any>(AnalyticsSource::class) as AnalyticsSource
            )
            24 -> ProfileViewModel(scope.get<Any>(UserRepository::class) as UserRepository)
            25 -> {
                // The flag is looked up by the boxed java.lang.Boolean class and then cast to
                // Kotlin Boolean, which unboxes it before it reaches the constructor.
                val isAppActive = params.getOrNull<Any>(java.lang.Boolean::class)
                    ?: throw DefinitionParameterException("No value found for type '" + java.lang.Boolean::class.getFullName() + "'")
                BrowseViewModel(
                    isAppActive as Boolean,
                    scope.get<Any>(WallpaperRepository::class) as WallpaperRepository,
                    scope.get<Any>(CategoryRepository::class) as CategoryRepository,
                    scope.get<Any>(ItemUserSync::class) as ItemUserSync,
                    scope.get<Any>(UserSessionTracker::class) as UserSessionTracker,
                    scope.get<Any>(UserRepository::class) as UserRepository
                )
            }
            26 -> SplashViewModel(scope.get<Any>(UserRepository::class) as UserRepository)
            27 -> LoginViewModel(
                scope.get<Any>(UserRepository::class) as UserRepository,
                scope.getAll(AuthProvider::class)
            )
            28 -> {
                // Both values come from Koin properties: versionCode must be stored as a String,
                // not a number, and debug must be a Boolean.
                val versionCode = scope.getProperty<Any>("versionCode") as String
                val debug = scope.getProperty<Any>("debug") as Boolean
                val builder = OkHttpClient.Builder()
                // VersionInterceptor is always added first. When debug is on, the logging
                // interceptor follows it in the builder's interceptors.
                builder.interceptors().add(VersionInterceptor(versionCode))
                if (debug) {
                    val logging = HttpLoggingInterceptor()
                    // BODY logs request and response lines, headers and full bodies, so the
                    // logging interceptor is added only in debug builds.
                    logging.level = HttpLoggingInterceptor.Level.BODY
                    builder.interceptors().add(logging)
                }
                val unit = TimeUnit.SECONDS
                // Reads and writes time out after 40 seconds, while the connect timeout keeps
                // OkHttp's 10-second default.
                builder.readTimeout(40, unit)
                builder.writeTimeout(40, unit)
                builder.build()
            }
            else -> {
                // The client and remote config are resolved before the URL is checked, so a
                // failure to resolve either one surfaces here first.
                val client = scope.get<Any>(OkHttpClient::class) as OkHttpClient
                val remoteConfig = scope.get<Any>(RemoteConfig::class) as RemoteConfig
                val baseUrl = scope.getProperty<Any>("baseUrl") as String
                // wallpaper2/DispatchLambda's kind 14 (stays out with the navigation internals it is merged with).
                val json = Json(builderAction = { ignoreUnknownKeys = true; encodeDefaults = true })
                // The remote config may override the bundled base URL
                val resolvedUrl = (remoteConfig as RemoteConfigImpl).getString(RemoteConfigKey.BASE_URL, baseUrl)
                // toHttpUrl throws IllegalArgumentException unless the string is a well-formed
                // http or https URL.
                val url = resolvedUrl.toHttpUrl()
                val segments = url.pathSegments
                if ("" != segments[segments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $url")
                }
                // This media type becomes the Content-Type of request bodies serialized by the
                // JSON converter factory.
                val mediaType = "application/json; charset=UTF8".toMediaType()
                // The order is Retrofit's built-in converters, then the JSON factory, then the
                // platform defaults.
                Retrofit.Builder().client(client).baseUrl(url)
                    .addConverterFactory(json.asConverterFactory(mediaType)).build()
            }
        }
    }
}
