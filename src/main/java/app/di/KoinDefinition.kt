/*
 * Builds one dependency object each time it is called, picking the type by an integer id fixed
 * when the object is made. invoke casts its first argument to a Koin Scope and reads from it every
 * collaborator by class, plus the named properties "basePath", "cachePath", "debug" and
 * "googleLoginWebId". Many branches ask the scope for types that other branches here also build,
 * so resolution can chain. For example, UserRepository (6) needs
 * app.wallpaper7.WallpaperRepository (5), which needs LayerDownloader (3), which needs
 * WallpaperRepository2 (15), which needs WallpaperCallback (9). Every lookup ends in an unchecked
 * cast, so a missing definition or a property of the wrong type fails at resolution time.
 */
package app.di

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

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

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import app.remoteconfig.RemoteConfig

import app.user.UserListCache
import app.user.UserPreferences
import app.user.UserSearchRepository

import analytics.firebase.ErrorReporter
import analytics.firebase.FirebaseErrorReporter

import api.CommentApi

import app.billing.BillingRepository as PurchaseStore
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
import com.google.firebase.crashlytics.FirebaseCrashlytics

import wallpaperservice.WallpaperService2

import playbilling.BillingClientWrapper
import playbilling.SubscriptionBillingClientWrapper

import retrofit2.Retrofit

import app.net.follow.api.FollowApi

import coil.ImageLoader

import com.android.billingclient.api.PendingPurchasesParams

import notification.NotificationApi

import auth.EmailAuthProvider
import signin.GoogleAuthProvider

import java.nio.file.Path

import remote.RemoteApi

import app.session.SessionStore


import wallpaper.share.WallpaperSharer

import db.WallpaperApi as NetworkWallpaperApi

// Dependency definitions: invoke builds the dependency selected by [id] from the given scope.
class KoinDefinition(val id: Int) : Function2<Any?, Any?, Any?> {

  public constructor(key: PendingPurchasesParams?, id: Int) : this(id)

  override fun invoke(p1: Any?, p2: Any?): Any? {
    // invoke expects the Koin Scope first and the ParametersHolder second; any other argument
    // types throw ClassCastException on these casts.
    val scope: Scope = p1 as Scope
    val parameters: ParametersHolder = p2 as ParametersHolder

    // Every branch returns directly, so no branch falls through into the next. Ids 0 to 28 each
    // pick one type, and any other id reaches the else branch.
    when (id) {
      0 ->  {
        // scope.get resolves by KClass and returns Any. The cast then narrows the result to the
        // declared type.
        val context: Context = (scope.get<Any>(Context::class) as Context)
        // This branch reads the "cachePath" property, whereas cases 1, 3 and 5 read "basePath".
        // Each property must hold a java.nio.file.Path, or the cast fails.
        val wallpaperBasePath: Path = (scope.getProperty<Any>("cachePath") as Path)
        val sharedInstance: FirebaseDynamicLinks = (scope.get<Any>(FirebaseDynamicLinks::class) as FirebaseDynamicLinks)
        val appInfo: ImageLoader = (scope.get<Any>(ImageLoader::class) as ImageLoader)
        // The named arguments send the FirebaseDynamicLinks instance to the appInfo parameter and
        // the ImageLoader to imageLoader.
        return WallpaperSharer(context = context, cacheDir = wallpaperBasePath,
            appInfo = sharedInstance, imageLoader = appInfo)
      }

      1 ->  {
        val layerDownloader: LayerDownloader = (scope.get<Any>(LayerDownloader::class) as LayerDownloader)
        val fileLoader: FileLoader = (scope.get<Any>(FileLoader::class) as FileLoader)
        val appCache: AppCache = (scope.get<Any>(AppCache::class) as AppCache)
        val wallpaperBasePath: Path = (scope.getProperty<Any>("basePath") as Path)
        // DownloadState takes the LayerDownloader and FileLoader types that cases 3 and 4 build,
        // in the constructor's positional order.
        return DownloadState(layerDownloader,
            fileLoader, appCache, wallpaperBasePath)
      }

      2 ->  {
        val context: Context = (scope.get<Any>(Context::class) as Context)
        // The file name is the package name plus a suffix. For example, package com.example.app
        // gives com.example.app_preferences. MODE_PRIVATE limits the file to this app, and the
        // SharedPreferences comes back typed as Any.
        return context.getSharedPreferences("${context.packageName}_preferences",
            Context.MODE_PRIVATE)
      }

      3 ->  {
        val wallpaperBasePath: Path = (scope.getProperty<Any>("basePath") as Path)
        val downloadApi: DownloadApi = (scope.get<Any>(DownloadApi::class) as DownloadApi)
        val fileLoader: FileLoader = (scope.get<Any>(FileLoader::class) as FileLoader)
        val userPreferences: EffectsStore = (scope.get<Any>(EffectsStore::class) as EffectsStore)
        // Three WallpaperRepository classes are in play. This one is app.batch, case 13 builds the
        // unqualified import from app.wallpaper2, and case 5 builds app.wallpaper7.
        val appCache: app.batch.WallpaperRepository =
            (scope.get<Any>(app.batch.WallpaperRepository::class) as app.batch.WallpaperRepository)
        val wallpaperRepository: WallpaperRepository2 =
            (scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2)
        val errorReporter: ErrorReporter = (scope.get<Any>(ErrorReporter::class) as ErrorReporter)
        // Named arguments map each resolved value onto LayerDownloader's parameters. FileLoader
        // goes to zipExtractor and EffectsStore goes to database.
        return LayerDownloader(rootDir = wallpaperBasePath, source =
            downloadApi, zipExtractor = fileLoader, database = userPreferences,
            repository = appCache, g = wallpaperRepository, crashReporter =
            errorReporter)
      }

      4 ->  {
        // This branch needs nothing from the scope, and each invocation constructs a new
        // FileLoader.
        return FileLoader()
      }

      5 ->  {
        val context: Context = (scope.get<Any>(Context::class) as Context)
        val wallpaperBasePath: Path = (scope.getProperty<Any>("basePath") as Path)
        val remoteConfig: RemoteConfig =
            (scope.get<Any>(RemoteConfig::class) as RemoteConfig)
        val uploadClient: UploadClient = (scope.get<Any>(UploadClient::class) as UploadClient)
        val userPreferences: EffectsStore = (scope.get<Any>(EffectsStore::class) as EffectsStore)
        val layerDownloader: LayerDownloader = (scope.get<Any>(LayerDownloader::class) as LayerDownloader)
        val quant: LibPngQuant = (scope.get<Any>(LibPngQuant::class) as LibPngQuant)
        val retrofitError: ErrorReporter = (scope.get<Any>(ErrorReporter::class) as ErrorReporter)
        // This branch builds the app.wallpaper7 repository, which case 6 later resolves as
        // UserRepository's settingsStore. The LibPngQuant instance is passed as pngQuantizer.
        return app.wallpaper7.WallpaperRepository(context = context, filesDir = wallpaperBasePath,
            config = remoteConfig, store = uploadClient, effectsStore = userPreferences,
            layerDownloader = layerDownloader, pngQuantizer = quant, errorReporter =
            retrofitError)
      }

      6 ->  {
        val userPreferences: UserPreferences = (scope.get<Any>(UserPreferences::class) as UserPreferences)
        val userApi: RemoteApi = (scope.get<Any>(RemoteApi::class) as RemoteApi)
        val sessionStore: SessionStore = (scope.get<Any>(SessionStore::class) as SessionStore)
        val purchaseStore: PurchaseStore = (scope.get<Any>(PurchaseStore::class) as PurchaseStore)
        val wallpaperRepository: app.wallpaper7.WallpaperRepository =
            (scope.get<Any>(app.wallpaper7.WallpaperRepository::class)
            as app.wallpaper7.WallpaperRepository)
        // The ErrorReporter is resolved inline as an argument rather than through a local.
        // Resolving this branch pulls in cases 5, 3, 15 and 9 through its wallpaper repository
        // dependency.
        return UserRepository(userStore = userPreferences, remoteApi = userApi,
            sessionStore = sessionStore, billing = purchaseStore, settingsStore
            = wallpaperRepository, errorReporter = (scope.get<Any>(ErrorReporter::class) as ErrorReporter))
      }

      7 ->  {
        // The "debug" property must be a Boolean. ConsentInformation is the type case 26 produces
        // through UserMessagingPlatform.
        return AdsSettingsManager(context = (scope.get<Any>(Context::class) as Context), userRepository = (scope.get<Any>(UserRepository::class) as UserRepository), consentChecker = (scope.get<Any>(ConsentInformation::class) as ConsentInformation), errorReporter =
            (scope.get<Any>(ErrorReporter::class) as ErrorReporter),
            buildDebug = (scope.getProperty<Any>("debug") as Boolean))
      }

      8 ->  {
        val userSearchRepository: UserSearchRepository =
            (scope.get<Any>(UserSearchRepository::class) as UserSearchRepository)
        val userListCache: UserListCache = (scope.get<Any>(UserListCache::class) as UserListCache)
        // The pager combines the search repository from case 11 with the list cache from case 12.
        return UserSearchPager(searchSource = userSearchRepository, cacheManager =
            userListCache)
      }

      9 ->  {
        return WallpaperCallback()
      }

      10 ->  {
        return UserPreferences((scope.get<Any>(Context::class) as Context))
      }

      11 ->  {
        val userRepository: UserRepository = (scope.get<Any>(UserRepository::class) as UserRepository)
        val userApi: RemoteApi = (scope.get<Any>(RemoteApi::class) as RemoteApi)
        // The UserRepository is passed as localSource. Because of that, building a search
        // repository also resolves everything UserRepository needs.
        return UserSearchRepository(localSource = userRepository, api = userApi,
            errorReporter = (scope.get<Any>(ErrorReporter::class) as
            ErrorReporter))
      }

      12 ->  {
        // UserListCache and WallpaperRepository2 (case 15) both take a WallpaperCallback resolved
        // from the scope.
        return UserListCache((scope.get<Any>(WallpaperCallback::class) as
            WallpaperCallback))
      }

      13 ->  {
        val cache: LoaderCache = (scope.get<Any>(LoaderCache::class) as LoaderCache)
        val api: WallpaperApi = (scope.get<Any>(WallpaperApi::class) as WallpaperApi)
        val repository: app.batch.WallpaperRepository =
            (scope.get<Any>(app.batch.WallpaperRepository::class) as app.batch.WallpaperRepository)
        // The connectivity parameter receives the UserRepository. The cache comes from case 17 and
        // the remote API from case 19.
        return WallpaperRepository(cache = cache, remote = api, local =
            repository, connectivity = (scope.get<Any>(UserRepository::class) as UserRepository))
      }

      14 ->  {
        // FirebaseAnalytics.getInstance returns the app-wide analytics instance for the given
        // context.
        return FirebaseAnalytics.getInstance((scope.get<Any>(Context::class)
            as Context))
      }

      15 ->  {
        val callback: WallpaperCallback = (scope.get<Any>(WallpaperCallback::class) as WallpaperCallback)
        return WallpaperRepository2(listener = callback)
      }

      16 ->  {
        return BatchQueue(0)
      }

      17 ->  {
        val repository: WallpaperRepository2 = (scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2)
        // LoaderCache wraps the WallpaperRepository2 from case 15, and case 13 then uses this
        // cache.
        return LoaderCache(source = repository)
      }

      18 ->  {
        val analytics: FirebaseAnalytics = (scope.get<Any>(FirebaseAnalytics::class) as FirebaseAnalytics)
        val errorReportingSettings: FirebaseCrashlytics =
            (scope.get<Any>(FirebaseCrashlytics::class) as FirebaseCrashlytics)
        val buildDebug: Boolean = (scope.getProperty<Any>("debug") as Boolean)
        // The Crashlytics instance comes from the scope rather than from
        // FirebaseCrashlytics.getInstance, and it is passed as config.
        return FirebaseErrorReporter(firebaseAnalytics = analytics,
            config = errorReportingSettings, debug = buildDebug)
      }

      19 ->  {
        val retrofit: WallpaperService2 = (scope.get<Any>(WallpaperService2::class) as WallpaperService2)
        val userRepository: UserRepository = (scope.get<Any>(UserRepository::class) as UserRepository)
        // The UserRepository serves as tokenProvider, and the WallpaperService2 is passed as
        // service.
        return WallpaperApi(service = retrofit, tokenProvider = userRepository,
            errorReporter = (scope.get<Any>(ErrorReporter::class) as
            ErrorReporter))
      }

      20 ->  {
        return EmailAuthProvider((scope.get<Any>(UserRepository::class)
            as UserRepository))
      }

      21 ->  {
        val userRepository: UserRepository = (scope.get<Any>(UserRepository::class) as UserRepository)
        // The "googleLoginWebId" property must be a String. It is passed to GoogleAuthProvider as
        // serverClientId.
        val idToken: String = (scope.getProperty<Any>("googleLoginWebId") as String)
        // The debug property is read here but not passed on.
        val buildDebug: Boolean? = (scope.getProperty<Any>("debug") as Boolean)
        return GoogleAuthProvider(repository = userRepository, serverClientId = idToken,
            errorReporter = (scope.get<Any>(ErrorReporter::class) as
            ErrorReporter))
      }

      22 ->  {
        // WorkerParameters must be resolvable from this scope when the worker is built, or the
        // lookup fails.
        return AutoChangeWorker(context = (scope.get<Any>(Context::class) as Context), params = (scope.get<Any>(WorkerParameters::class) as WorkerParameters), scheduler =
            (scope.get<Any>(AutoChangeScheduler::class) as AutoChangeScheduler),
            repository = (scope.get<Any>(app.batch.WallpaperRepository::class) as app.batch.WallpaperRepository))
      }

      23 ->  {
        val context: Context = (scope.get<Any>(Context::class) as Context)
        val listener: PurchasesUpdatedHandler = (scope.get<Any>(PurchasesUpdatedHandler::class) as PurchasesUpdatedHandler)
        // The builder's fields are set before the two checks below. Both values are non-null at
        // this point, so neither IllegalArgumentException is thrown here.
        val builder: BillingClientBuilder =
            BillingClientBuilder(context)
        // enableOneTimeProducts turns on pending purchases for one-time products. The null check
        // below then guards that the params were set.
        builder.pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        builder.listener = listener
        if (builder.listener == null) {
          throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.pendingPurchasesParams == null) {
          throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        // The listener was checked above, so the else branch is never taken.
        return if (builder.listener != null) {
          // The builder fields are nullable, so they are cast back to non-null types before being
          // handed to the wrapper constructors.
          val params = builder.pendingPurchasesParams as PendingPurchasesParams
          val purchasesListener = builder.listener as PurchasesUpdatedHandler
          // usesSubscriptionClient decides the wrapper class. When it is true a
          // SubscriptionBillingClientWrapper is built, otherwise a plain BillingClientWrapper, and
          // both receive the same params, context and listener.
          if (builder.usesSubscriptionClient()) SubscriptionBillingClientWrapper(params, context,
              purchasesListener) else BillingClientWrapper(params, context, purchasesListener)
        } else {
          val params = builder.pendingPurchasesParams as PendingPurchasesParams
          if (builder.usesSubscriptionClient()) SubscriptionBillingClientWrapper(params, context)
          else BillingClientWrapper(params, context)
        }
      }

      24 ->  {
        // Each resolution asks the Retrofit to create the interface again; cases 24, 25, 27 and
        // 28 differ only in the interface class.
        return ((((scope.get<Any>(Retrofit::class) as Retrofit)).create(CommentApi::class.java)
            as CommentApi))
      }

      25 ->  {
        // The FollowApi instance is created from the Retrofit resolved from the scope.
        return ((((scope.get<Any>(Retrofit::class) as Retrofit)).create(FollowApi::class.java)
            as FollowApi))
      }

      26 ->  {
        // This returns the ConsentInformation that case 7 resolves for AdsSettingsManager.
        return UserMessagingPlatform.getConsentInformation((scope.get<Any>(Context::class) as Context))
      }

      27 ->  {
        // NetworkWallpaperApi is db.WallpaperApi, a different type from the app.batch.WallpaperApi
        // built in case 19.
        return ((((scope.get<Any>(Retrofit::class) as Retrofit)).create(NetworkWallpaperApi::class.java)
            as NetworkWallpaperApi))
      }

      28 ->  {
        // The NotificationApi instance comes from Retrofit.create in the same way as cases 24, 25
        // and 27.
        return ((((scope.get<Any>(Retrofit::class) as Retrofit)).create(NotificationApi::class.java)
            as NotificationApi))
      }

      else ->  {
        // Any id outside 0 to 28, including negative ids, builds a new PurchasesUpdatedHandler,
        // which case 23 resolves as the billing listener.
        return PurchasesUpdatedHandler()
      }
    }
  }
}
