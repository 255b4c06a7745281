/*
 * Koin definition that builds one application object per integer kind: kinds 1 and 3 to 28 each
 * have their own branch, and every other kind, 0 and 2 included, yields AutoChangeState(0). Each
 * branch resolves its dependencies from the scope by class and casts them, and reads paths, flags
 * and ids from scope properties such as basePath, cachePath, versionCode, oneSignalId and debug;
 * only kinds 4 and 6 read caller parameters. Many kinds consume the types other kinds produce: the
 * SharedStateHolder of kind 7 feeds kinds 9 and 14, and the sources of kinds 17 and 18 feed kind
 * 16. Kinds 21, 26 and 27 do more than construct: a preferences write with an optional background
 * migration, default FirebaseApp setup, and OneSignal initialization.
 */
package app.di

import analytics.firebase.ErrorReporter
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import api.CommentApi
import app.animation.LazyProviderFactory
import app.batch.WallpaperRepository as BatchWallpaperRepository
import app.bitmap.MediaRepository
import app.comment.SharedStateHolder
import app.comments.CommentRepository
import app.comments.ListStateStore
import app.create.EditorViewModel
import app.effects.storage.EffectsStore
// GATED: import app.feed.state.WrapperHolder (an R8 merge of library internals; stays out, see case 0)
import app.feed.state.AutoChangeScheduler
import app.feed.state.AutoChangeState
import app.follow.FollowManager
import app.image.ImageProcessor
import wallpaper2.WallpaperCache as LayerLocalSource
import wallpaper2.WallpaperRepository as LayerRemoteSource
import app.likes.LikesRepository
import app.likes.api.LikesApi
import app.likes2.LikesSyncer
import app.login2.UserRepository
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
// GATED: import app.options.ItemOption (no class of the program; see case 2)
import app.player.EditorViewModel as PlayerEditorViewModel
// GATED: import app.push.PushInitTask (no class of the program; see case 27)
import app.session.SessionStore
import app.remoteconfig.RemoteConfigImpl
import app.settings2.SettingsStore
import app.update.VersionChecker
import app.user.UserListCache
import app.user.UserPreferences
import app.version.InstallerProvider
import app.version.VersionProvider
import app.version.api.VersionService
import app.wallpaper.WallpaperKeys
import app.wallpaper.WallpaperViewModel
import app.wallpaper.users.LayerVisibilityManager
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import app.wallpaper5.ComponentHub
import app.wallpaper5.userModelContinuation
import app.wallpaper5.WallpaperPrefsMigration
import app.wallpaper6.LayerDownloader
import app.wallpaper7.WallpaperRepository as Wallpaper7Repository
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import coil.Coil
import coil.ImageLoader
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import db.WallpaperApi
import java.nio.file.Path
import layers.LayerRepository

/**
 * Dependency definitions; [kind] selects which one is built.
 */
class ServiceFactory(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Accepts a tag next to kind, but the instance keeps only kind.
     */
    constructor(kind: Int, tag: Any?) : this(kind)

    /**
     * Every dependency is looked up at the moment this kind is built, so a type the scope cannot
     * supply fails here, when the definition is resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (kind) {
            // GATED: WrapperHolder stays out (an R8 merge of library internals; README); none of its
            // constructors takes a user repository, so this definition has no recoverable meaning.
            // 0 -> WrapperHolder(
            //     userRepository = scope.get<Any>(UserRepository::class) as UserRepository
            // )

            1 -> {
                val context = scope.get<Any>(Context::class) as Context
                // cachePath must be a java.nio.file.Path; resolve appends a child, so a cachePath
                // of /x/cache gives /x/cache/exo_cache.
                val cacheDir = (scope.getProperty<Any>("cachePath") as Path).resolve("exo_cache")
                // With NoOpCacheEvictor nothing is ever evicted, so the cache grows until its
                // contents are removed; Media3 allows only one SimpleCache per directory at a
                // time.
                SimpleCache(
                    cacheDir.toFile(),
                    NoOpCacheEvictor(),
                    StandaloneDatabaseProvider(context.applicationContext),
                )
            }

            // GATED: the upstream factory ItemOption(8) is no class of the program (app.options has no
            // ItemOption); com/in/w3d/di/Modules.kt registers DefaultDataSource.Factory(context).
            // 2 -> DefaultDataSource.Factory(
            //     scope.get<Any>(Context::class) as Context,
            //     ItemOption(8)
            // )

            3 -> MediaRepository(
                scope.get<Any>(Context::class) as Context
            )

            // The project id is passed by the caller as a String parameter; a new project has none.
            4 -> EditorViewModel(
                projectId = params.getOrNull<Any>(String::class) as String?,
                layerDownloader = scope.get<Any>(LayerDownloader::class) as LayerDownloader,
                wallpaperRepository = scope.get<Any>(WallpaperRepository::class) as WallpaperRepository,
                wallpaperRepository2 = scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2,
                imageProcessor = scope.get<Any>(ImageProcessor::class) as ImageProcessor,
                userRepository = scope.get<Any>(UserRepository::class) as UserRepository
            )

            // The Cache here is the type kind 1 produces and the MediaRepository the one kind 3
            // produces; the Boolean comes from the scope, not from params.
            5 -> PlayerEditorViewModel(
                enabled = scope.get<Any>(Boolean::class) as Boolean,
                layerVisibilityManager = scope.get<Any>(LayerVisibilityManager::class) as LayerVisibilityManager,
                wallpaperDatabase = scope.get<Any>(Cache::class) as Cache,
                userRepository = scope.get<Any>(UserRepository::class) as UserRepository,
                editorState = scope.get<Any>(DataSource.Factory::class) as DataSource.Factory,
                mediaRepository = scope.get<Any>(MediaRepository::class) as MediaRepository
            )

            // Unlike the optional project id of kind 4, WallpaperKeys is required: without it the
            // branch throws DefinitionParameterException naming the full class name.
            6 -> {
                val keys = params.getOrNull<Any>(WallpaperKeys::class)
                    ?: throw DefinitionParameterException("No value found for type '${WallpaperKeys::class.getFullName()}'")
                // app.wallpaper2.WallpaperRepository and WallpaperRepository2 are passed as the
                // stores, and the Wallpaper7Repository alias is the uploader.
                WallpaperViewModel(
                    settings = keys as WallpaperKeys,
                    wallpaperStore = scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2,
                    tagStore = scope.get<Any>(WallpaperRepository::class) as WallpaperRepository,
                    uploader = scope.get<Any>(Wallpaper7Repository::class) as Wallpaper7Repository,
                    nameProvider = scope.get<Any>(UserRepository::class) as UserRepository
                )
            }

            // Has no dependencies; kinds 9 and 14 receive the SharedStateHolder type this branch
            // produces.
            7 -> SharedStateHolder()

            // The parameter named service receives the UserRepository.
            8 -> CommentRepository(
                service = scope.get<Any>(UserRepository::class) as UserRepository,
                commentApi = scope.get<Any>(CommentApi::class) as CommentApi,
                errorReporter = scope.get<Any>(ErrorReporter::class) as ErrorReporter
            )

            9 -> ListStateStore(
                keySets = scope.get<Any>(SharedStateHolder::class) as SharedStateHolder
            )

            // Coil.imageLoader returns Coil's process-wide loader, so kind 12 shares the loader
            // that Coil's own image requests use.
            10 -> Coil.imageLoader(scope.get<Any>(Context::class) as Context)

            // Wraps the FirebaseRemoteConfig type that kind 26 returns after it has set up the
            // default FirebaseApp.
            11 -> RemoteConfigImpl(
                scope.get<Any>(FirebaseRemoteConfig::class) as FirebaseRemoteConfig
            )

            // basePath, also a Path, is passed as the cache directory; the ImageLoader is the type
            // kind 10 returns.
            12 -> ImageProcessor(
                cacheDir = scope.getProperty<Any>("basePath") as Path,
                context = scope.get<Any>(Context::class) as Context,
                imageLoader = scope.get<Any>(ImageLoader::class) as ImageLoader,
                errorHandler = scope.get<Any>(ErrorReporter::class) as ErrorReporter
            )

            13 -> EffectsStore(
                context = scope.get<Any>(Context::class) as Context
            )

            // Combines the FollowRepository of kind 15 with the user list cache, the callback, the
            // SharedStateHolder of kind 7 and WallpaperRepository2.
            14 -> FollowManager(
                followRepository = scope.get<Any>(FollowRepository::class) as FollowRepository,
                userListCache = scope.get<Any>(UserListCache::class) as UserListCache,
                wallpaperCallback = scope.get<Any>(WallpaperCallback::class) as WallpaperCallback,
                sharedStateHolder = scope.get<Any>(SharedStateHolder::class) as SharedStateHolder,
                wallpaperRepository2 = scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2
            )

            // Parameter names do not follow the types: api receives the UserRepository and mapper
            // the FollowApi.
            15 -> FollowRepository(
                api = scope.get<Any>(UserRepository::class) as UserRepository,
                mapper = scope.get<Any>(FollowApi::class) as FollowApi,
                errorLogger = scope.get<Any>(ErrorReporter::class) as ErrorReporter
            )

            // LayerLocalSource and LayerRemoteSource are aliases of wallpaper2.WallpaperCache and
            // wallpaper2.WallpaperRepository, built by kinds 17 and 18; they are separate from
            // app.wallpaper2.WallpaperRepository used in kinds 4 and 6.
            16 -> LayerRepository(
                cache = scope.get<Any>(LayerLocalSource::class) as LayerLocalSource,
                source = scope.get<Any>(LayerRemoteSource::class) as LayerRemoteSource
            )

            17 -> LayerLocalSource()

            // The remote source reads through db.WallpaperApi and reports errors to ErrorReporter.
            18 -> LayerRemoteSource(
                remoteApi = scope.get<Any>(WallpaperApi::class) as WallpaperApi,
                errorReporter = scope.get<Any>(ErrorReporter::class) as ErrorReporter
            )

            // The parameter likesSyncService receives the LikesRepository that kind 20 builds.
            19 -> LikesSyncer(
                likesSyncService = scope.get<Any>(LikesRepository::class) as LikesRepository,
                userListCache = scope.get<Any>(UserListCache::class) as UserListCache,
                wallpaperRepository2 = scope.get<Any>(WallpaperRepository2::class) as WallpaperRepository2
            )

            20 -> LikesRepository(
                userRepository = scope.get<Any>(UserRepository::class) as UserRepository,
                likesApi = scope.get<Any>(LikesApi::class) as LikesApi,
                errorReporter = scope.get<Any>(ErrorReporter::class) as ErrorReporter
            )

            // All four dependencies are resolved before the hub exists, so a missing one fails
            // before any preference is touched.
            21 -> {
                val userPreferences = scope.get<Any>(UserPreferences::class) as UserPreferences
                val session = scope.get<Any>(SessionStore::class) as SessionStore
                val errorReporter = scope.get<Any>(ErrorReporter::class) as ErrorReporter
                val prefs = scope.get<Any>(SharedPreferences::class) as SharedPreferences
                // Inside apply the fields are assigned before the migration starts, so the hub
                // handed to the coroutine already holds its dependencies.
                ComponentHub().apply {
                    primary = userPreferences
                    secondary = session
                    tertiary = errorReporter
                    // A new scope on Dispatchers.Default is made on every build of this kind;
                    // nothing here cancels it, so the migration runs until it finishes on its own.
                    val migrationScope = CoroutineScope(Dispatchers.Default)
                    // The provider runs only when extra is first read; kind 6 here is
                    // LazyProviderFactory's own kind, not kind 6 of this factory.
                    extra = lazy(LazyProviderFactory(kind = 6))
                    // Stored user data is migrated once, in the background.
                    if (prefs.getBoolean("should_migrate_user", true)) {
                        // All stored entries are read on the calling thread, before the coroutine
                        // starts.
                        val blob = prefs.all
                        // this@apply is the ComponentHub, not the CoroutineScope that launch makes
                        // the receiver inside the block.
                        migrationScope.launch { userModelContinuation(blob, this@apply) }
                    }
                    // The flag goes false whether or not the launched migration later succeeds,
                    // and apply() writes it asynchronously; an absent key defaults to true, so a
                    // first build migrates and later builds skip it.
                    prefs.edit().putBoolean("should_migrate_user", false).apply()
                }
            }

            // versionCode must be a String property and basePath a Path; settingsRepository
            // receives the AutoChangeScheduler, and wallpaperRepository the app.batch alias.
            22 -> WallpaperPrefsMigration(
                context = scope.get<Any>(Context::class) as Context,
                settingsRepository = scope.get<Any>(AutoChangeScheduler::class) as AutoChangeScheduler,
                wallpaperRepository = scope.get<Any>(BatchWallpaperRepository::class) as BatchWallpaperRepository,
                errorReporter = scope.get<Any>(ErrorReporter::class) as ErrorReporter,
                sharedPreferences = scope.get<Any>(SharedPreferences::class) as SharedPreferences,
                currentVerionCode = scope.getProperty<Any>("versionCode") as String,
                wallpaperDir = scope.getProperty<Any>("basePath") as Path
            )

            // Uses the VersionProvider of kind 24 and the InstallerProvider of kind 25 together
            // with the user repository and the callback.
            23 -> VersionChecker(
                myVersionProvider = scope.get<Any>(VersionProvider::class) as VersionProvider,
                installerProvider = scope.get<Any>(InstallerProvider::class) as InstallerProvider,
                userRepository = scope.get<Any>(UserRepository::class) as UserRepository,
                wallpaperCallback = scope.get<Any>(WallpaperCallback::class) as WallpaperCallback
            )

            // Reads versions through VersionService and reports errors to ErrorReporter.
            24 -> VersionProvider(
                versionService = scope.get<Any>(VersionService::class) as VersionService,
                errorReporter = scope.get<Any>(ErrorReporter::class) as ErrorReporter
            )

            25 -> InstallerProvider(
                context = scope.get<Any>(Context::class) as Context
            )

            // The whole block only prepares the default FirebaseApp; the value this kind returns
            // is the remote config below.
            26 -> {
                val context = scope.get<Any>(Context::class) as Context
                // Initializes the default app instance if it does not exist yet.
                synchronized(FirebaseApp::class.java) {
                    // getApps lists the apps already initialized in this process, and "[DEFAULT]"
                    // is the name of the default app, so a second build skips initialization.
                    if (FirebaseApp.getApps(context).any { it.name == "[DEFAULT]" }) {
                        FirebaseApp.getInstance()
                    } else {
                        // fromResource reads the options from the app's string resources and
                        // returns null when they are absent, which leads to the warning branch.
                        val options = FirebaseOptions.fromResource(context)
                        if (options == null) {
                            Log.w(
                                "FirebaseApp",
                                "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project."
                            )
                        } else {
                            // Runs inside the lock on FirebaseApp's class, so two concurrent
                            // builds cannot both create the default app.
                            FirebaseApp.initializeApp(context, options, "[DEFAULT]")
                        }
                    }
                }
                // Returns the remote config of the default app once the block above has run.
                FirebaseRemoteConfig.getInstance()
            }

            27 -> {
                val context = scope.get<Any>(Context::class) as Context
                // oneSignalId must be a String property and debug a Boolean; a property of another
                // type fails the cast.
                val appId = scope.getProperty<Any>("oneSignalId") as String
                val debug = scope.getProperty<Any>("debug") as Boolean
                // The SessionStore is created directly rather than resolved, and it is the type
                // kind 21 asks the scope for.
                val sessionStore = SessionStore()
                if (debug) {
                    // The log level is set before initWithContext so that initialization itself
                    // logs verbosely in debug builds.
                    OneSignal.Debug.logLevel = LogLevel.VERBOSE
                }
                // Building this kind therefore also initializes OneSignal with the configured app
                // id.
                OneSignal.initWithContext(context, appId)
                // Initialization continues in the background, and the store is returned without
                // waiting for it.
                // GATED: PushInitTask is no class of the program and its body is not recoverable.
                // CoroutineScope(Dispatchers.IO).launch(block = PushInitTask(2, null))
                sessionStore
            }

            // Needs only the Context.
            28 -> SettingsStore(
                context = scope.get<Any>(Context::class) as Context
            )

            else -> AutoChangeState(0)
        }
    }
}
