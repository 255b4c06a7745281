package app.di

import consent.ConsentChecker
import consent.ConsentInfoHelper
import consent.ConsentInfoHolder

import scope.ViewModelScope

import params.ListResult

import app.ads.AdsSettingsManager

import app.batch.BatchQueue
import app.batch.LoaderCache
import app.batch.WallpaperApi

import app.cache.AppCache

import app.effects.storage.EffectsStore

import app.feed.state.AutoChangeScheduler

import app.login2.UserRepository
import app.login2.UserSearchPager
import app.login2.WallpaperCallback

import app.registry.SharedInstance

import app.remoteconfig.RemoteConfigSource

import app.user.UserListCache
import app.user.UserPreferences
import app.user.UserSearchRepository

import analytics.firebase.ErrorReporter
import analytics.firebase.FirebaseErrorReporter

import api.CommentApi

import app.billing.PurchaseStore
import app.billing.PurchasesUpdatedHandler

import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2

import app.wallpaper6.DownloadApi
import app.wallpaper6.DownloadState
import app.wallpaper6.FileLoader
import app.wallpaper6.LayerDownloader

import app.wallpaper7.UploadClient

import android.content.Context

import androidx.work.WorkerParameters

import com.google.firebase.analytics.FirebaseAnalytics
import com.nicdahlquist.pngquant.LibPngQuant
import com.parallax.data.auto.change.AutoChangeWorker

import common.BillingClientBuilder
import common.ErrorReportingConfig

import wallpaperservice.WallpaperService2

import playbilling.BillingClientWrapper
import playbilling.SubscriptionBillingClientWrapper

import network.ApiClient

import serviceapi.ServiceApi

import appinfo.AppInfo

import purchases.PendingPurchasesParams

import notification.NotificationApi

import auth.EmailAuthProvider
import signin.GoogleAuthProvider

import java.nio.file.Path

import remote.RemoteApi

import session.SessionStore

import function.ComposableSlot

import wallpaper.share.WallpaperSharer

import wallpaperapi.WallpaperApi as NetworkWallpaperApi

// Dependency definitions: invoke builds the dependency selected by [id] from the given scope.
class KoinDefinition(val id: Int) : ComposableSlot {

  /**
   * The key is not stored, so the built dependency depends on id alone, whatever key is passed.
   */
  public constructor(key: PendingPurchasesParams?, id: Int) : this(id)

  /**
   * p1 must be a ViewModelScope and p2 a ListResult; any other type throws ClassCastException
   * before any branch runs.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val scope: ViewModelScope = p1 as ViewModelScope
    val parameters: ListResult = p2 as ListResult

    // Ids 0 to 28 each build one type, and every other id, negative ones included, falls to the
    // else branch and yields a new PurchasesUpdatedHandler.
    when (id) {
      0 ->  {
        val context: Context = (scope.get(Context::class) as Context)
        // This reads the "cachePath" property, while the download and repository definitions read
        // "basePath", so sharing and downloading can use different roots.
        val wallpaperBasePath: Path = (scope.getProperty<Any>("cachePath") as Path)
        val sharedInstance: SharedInstance = (scope.get(SharedInstance::class) as SharedInstance)
        val appInfo: AppInfo = (scope.get(AppInfo::class) as AppInfo)
        return WallpaperSharer(context = context, wallpaperBasePath = wallpaperBasePath,
            sharedInstance = sharedInstance, appInfo = appInfo)
      }

      1 ->  {
        val layerDownloader: LayerDownloader = (scope.get(LayerDownloader::class) as LayerDownloader)
        val fileLoader: FileLoader = (scope.get(FileLoader::class) as FileLoader)
        val appCache: AppCache = (scope.get(AppCache::class) as AppCache)
        // A missing property or one that is not a Path fails the cast and throws instead of
        // yielding null.
        val wallpaperBasePath: Path = (scope.getProperty<Any>("basePath") as Path)
        return DownloadState(layerDownloader = layerDownloader, fileLoader =
            fileLoader, appCache = appCache, wallpaperBasePath = wallpaperBasePath)
      }

      2 ->  {
        val context: Context = (scope.get(Context::class) as Context)
        // The file name is the package name plus "_preferences" in private mode, so
        // "com.example.app" gives "com.example.app_preferences".
        return context.getSharedPreferences("${context.packageName}_preferences",
            Context.MODE_PRIVATE)
      }

      3 ->  {
        val wallpaperBasePath: Path = (scope.getProperty<Any>("basePath") as Path)
        val downloadApi: DownloadApi = (scope.get(DownloadApi::class) as DownloadApi)
        val fileLoader: FileLoader = (scope.get(FileLoader::class) as FileLoader)
        val userPreferences: EffectsStore = (scope.get(EffectsStore::class) as EffectsStore)
        // Three WallpaperRepository types meet here: app.batch's is passed as appCache,
        // WallpaperRepository2 is separate, and neither is the app.wallpaper7 type built in case
        // 5.
        val appCache: app.batch.WallpaperRepository =
            (scope.get(app.batch.WallpaperRepository::class) as app.batch.WallpaperRepository)
        val wallpaperRepository: WallpaperRepository2 =
            (scope.get(WallpaperRepository2::class) as WallpaperRepository2)
        val errorReporter: ErrorReporter = (scope.get(ErrorReporter::class) as ErrorReporter)
        return LayerDownloader(wallpaperBasePath = wallpaperBasePath, downloadApi =
            downloadApi, fileLoader = fileLoader, userPreferences = userPreferences,
            appCache = appCache, wallpaperRepository = wallpaperRepository, errorReporter =
            errorReporter)
      }

      4 ->  {
        return FileLoader()
      }

      5 ->  {
        val context: Context = (scope.get(Context::class) as Context)
        val wallpaperBasePath: Path = (scope.getProperty<Any>("basePath") as Path)
        val remoteConfig: RemoteConfigSource =
            (scope.get(RemoteConfigSource::class) as RemoteConfigSource)
        val uploadClient: UploadClient = (scope.get(UploadClient::class) as UploadClient)
        val userPreferences: EffectsStore = (scope.get(EffectsStore::class) as EffectsStore)
        val layerDownloader: LayerDownloader = (scope.get(LayerDownloader::class) as LayerDownloader)
        val quant: LibPngQuant = (scope.get(LibPngQuant::class) as LibPngQuant)
        val retrofitError: ErrorReporter = (scope.get(ErrorReporter::class) as ErrorReporter)
        // This type also needs a LayerDownloader, so resolving it pulls in everything case 3
        // resolves.
        return app.wallpaper7.WallpaperRepository(context = context, wallpaperBasePath = wallpaperBasePath,
            remoteConfig = remoteConfig, uploadClient = uploadClient, effects = userPreferences,
            layerDownloader = layerDownloader, quant = quant, retrofitError =
            retrofitError)
      }

      6 ->  {
        val userPreferences: UserPreferences = (scope.get(UserPreferences::class) as UserPreferences)
        val userApi: RemoteApi = (scope.get(RemoteApi::class) as RemoteApi)
        val sessionStore: SessionStore = (scope.get(SessionStore::class) as SessionStore)
        val purchaseStore: PurchaseStore = (scope.get(PurchaseStore::class) as PurchaseStore)
        // Because of this dependency, resolving UserRepository also resolves the case 5 repository
        // and, through it, the LayerDownloader chain.
        val wallpaperRepository: app.wallpaper7.WallpaperRepository =
            (scope.get(app.wallpaper7.WallpaperRepository::class)
            as app.wallpaper7.WallpaperRepository)
        return UserRepository(userPreferences = userPreferences, userApi = userApi,
            sessionStore = sessionStore, purchaseStore = purchaseStore, wallpaperRepository
            = wallpaperRepository, errorReporter = (scope.get(ErrorReporter::class) as ErrorReporter))
      }

      7 ->  {
        return AdsSettingsManager(context = (scope.get(Context::class) as Context), userRepository = (scope.get(UserRepository::class) as UserRepository), consentChecker = (scope.get(ConsentChecker::class) as ConsentChecker), errorReporter =
            (scope.get(ErrorReporter::class) as ErrorReporter),
            buildDebug = (scope.getProperty<Any>("debug") as Boolean))
      }

      8 ->  {
        val userSearchRepository: UserSearchRepository =
            (scope.get(UserSearchRepository::class) as UserSearchRepository)
        val userListCache: UserListCache = (scope.get(UserListCache::class) as UserListCache)
        return UserSearchPager(userSearchRepository = userSearchRepository, userListCache =
            userListCache)
      }

      9 ->  {
        return WallpaperCallback()
      }

      10 ->  {
        return UserPreferences((scope.get(Context::class) as Context))
      }

      11 ->  {
        val userRepository: UserRepository = (scope.get(UserRepository::class) as UserRepository)
        val userApi: RemoteApi = (scope.get(RemoteApi::class) as RemoteApi)
        return UserSearchRepository(userRepository = userRepository, userApi = userApi,
            errorReporter = (scope.get(ErrorReporter::class) as
            ErrorReporter))
      }

      12 ->  {
        return UserListCache((scope.get(WallpaperCallback::class) as
            WallpaperCallback))
      }

      13 ->  {
        val cache: LoaderCache = (scope.get(LoaderCache::class) as LoaderCache)
        val api: WallpaperApi = (scope.get(WallpaperApi::class) as WallpaperApi)
        val repository: app.batch.WallpaperRepository =
            (scope.get(app.batch.WallpaperRepository::class) as app.batch.WallpaperRepository)
        // The unqualified WallpaperRepository here is app.wallpaper2's, distinct from the
        // app.batch and app.wallpaper7 types.
        return WallpaperRepository(cache = cache, api = api, wallpaperRepository =
            repository, userRepository = (scope.get(UserRepository::class) as UserRepository))
      }

      14 ->  {
        // getInstance returns the one per-process FirebaseAnalytics, so every resolution shares
        // it.
        return FirebaseAnalytics.getInstance((scope.get(Context::class)
            as Context))
      }

      15 ->  {
        val callback: WallpaperCallback = (scope.get(WallpaperCallback::class) as WallpaperCallback)
        return WallpaperRepository2(callback = callback)
      }

      16 ->  {
        return BatchQueue(0)
      }

      17 ->  {
        val repository: WallpaperRepository2 = (scope.get(WallpaperRepository2::class) as WallpaperRepository2)
        return LoaderCache(repository = repository)
      }

      18 ->  {
        val analytics: FirebaseAnalytics = (scope.get(FirebaseAnalytics::class) as FirebaseAnalytics)
        val errorReportingSettings: ErrorReportingConfig =
            (scope.get(ErrorReportingConfig::class) as ErrorReportingConfig)
        val buildDebug: Boolean = (scope.getProperty<Any>("debug") as Boolean)
        // Error reporting depends on the analytics instance from case 14 and on the debug
        // property, so neither may depend on ErrorReporter.
        return FirebaseErrorReporter(analytics = analytics,
            errorReportingSettings = errorReportingSettings, buildDebug = buildDebug)
      }

      19 ->  {
        val retrofit: WallpaperService2 = (scope.get(WallpaperService2::class) as WallpaperService2)
        val userRepository: UserRepository = (scope.get(UserRepository::class) as UserRepository)
        return WallpaperApi(retrofit = retrofit, userRepository = userRepository,
            errorReporter = (scope.get(ErrorReporter::class) as
            ErrorReporter))
      }

      20 ->  {
        return EmailAuthProvider((scope.get(UserRepository::class)
            as UserRepository))
      }

      21 ->  {
        val userRepository: UserRepository = (scope.get(UserRepository::class) as UserRepository)
        val idToken: String = (scope.getProperty<Any>("googleLoginWebId") as String)
        // The debug property is read here but not passed on.
        val buildDebug: Boolean? = (scope.getProperty<Any>("debug") as Boolean)
        return GoogleAuthProvider(userRepository = userRepository, idToken = idToken,
            errorReporter = (scope.get(ErrorReporter::class) as
            ErrorReporter))
      }

      22 ->  {
        // WorkerParameters are resolved from the scope like any other dependency, so this id
        // builds only in a scope that can supply them.
        return AutoChangeWorker(context = (scope.get(Context::class) as Context), params = (scope.get(WorkerParameters::class) as WorkerParameters), scheduler =
            (scope.get(AutoChangeScheduler::class) as AutoChangeScheduler),
            repository = (scope.get(app.batch.WallpaperRepository::class) as app.batch.WallpaperRepository))
      }

      23 ->  {
        val context: Context = (scope.get(Context::class) as Context)
        val listener: PurchasesUpdatedHandler = (scope.get(PurchasesUpdatedHandler::class) as PurchasesUpdatedHandler)
        val builder: BillingClientBuilder =
            BillingClientBuilder(context)
        // The pending-purchase params and the listener are set before the checks, and either check
        // throws IllegalArgumentException if its value is null.
        builder.pendingPurchasesParams = PendingPurchasesParams(17)
        builder.listener = listener
        if (builder.listener == null) {
          throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.pendingPurchasesParams == null) {
          throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        // The listener was checked above, so the else branch is never taken.
        return if (builder.listener != null) {
          val params = builder.pendingPurchasesParams as PendingPurchasesParams
          val purchasesListener = builder.listener as PurchasesUpdatedHandler
          // Both wrappers get the same params, context and listener; only usesSubscriptionClient
          // decides which one is built.
          if (builder.usesSubscriptionClient()) SubscriptionBillingClientWrapper(params, context,
              purchasesListener) else BillingClientWrapper(params, context, purchasesListener)
        } else {
          val params = builder.pendingPurchasesParams as PendingPurchasesParams
          if (builder.usesSubscriptionClient()) SubscriptionBillingClientWrapper(params, context)
          else BillingClientWrapper(params, context)
        }
      }

      24 ->  {
        // Each resolution asks the ApiClient to create the interface again; cases 24, 25, 27 and
        // 28 differ only in the interface class.
        return ((((scope.get(ApiClient::class) as ApiClient)).create(CommentApi::class.java)
            as CommentApi))
      }

      25 ->  {
        return ((((scope.get(ApiClient::class) as ApiClient)).create(ServiceApi::class.java)
            as ServiceApi))
      }

      26 ->  {
        // The ConsentChecker is not constructed here; it is the consent information held for the
        // given context.
        return ((((ConsentInfoHelper.fromContext((scope.get(Context::class)
            as Context)).holder as ConsentInfoHolder)).getConsentInformation() as ConsentChecker))
      }

      27 ->  {
        // NetworkWallpaperApi is wallpaperapi.WallpaperApi, a different type from the
        // app.batch.WallpaperApi built in case 19.
        return ((((scope.get(ApiClient::class) as ApiClient)).create(NetworkWallpaperApi::class.java)
            as NetworkWallpaperApi))
      }

      28 ->  {
        return ((((scope.get(ApiClient::class) as ApiClient)).create(NotificationApi::class.java)
            as NotificationApi))
      }

      else ->  {
        return PurchasesUpdatedHandler()
      }
    }
  }
}
