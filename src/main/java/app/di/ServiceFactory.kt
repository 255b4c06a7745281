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
import app.feed.state.WrapperHolder
import app.feed.state.AutoChangeScheduler
import app.feed.state.AutoChangeState
import app.follow.FollowManager
import app.image.ImageProcessor
import app.layerdata.LayerLocalSource
import app.layerdata.LayerRemoteSource
import app.likes.LikesRepository
import app.likes.api.LikesApi
import app.likes2.LikesSyncer
import app.login2.UserRepository
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
import app.options.ItemOption
import app.player.EditorViewModel as PlayerEditorViewModel
import app.push.PushInitTask
import app.push.SessionStore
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
import app.wallpaper5.UserModelContinuation
import app.wallpaper5.WallpaperPrefsMigration
import app.wallpaper6.LayerDownloader
import app.wallpaper7.WallpaperRepository as Wallpaper7Repository
import com.google.android.gms.internal.ads.jm
import db.WallpaperApi
import java.nio.file.Path
import layers.LayerRepository

/**
 * Dependency definitions; [kind] selects which one is built.
 */
class ServiceFactory(@JvmField val kind: Int) : ud.e_2<Ee.a_2, Be.a_2, Any> {

    /**
     * The tag is accepted but not stored, so only kind decides what is built.
     */
    constructor(kind: Int, tag: Any?) : this(kind)

    /**
     * Each call builds a fresh object for kind. Dependencies are looked up by type in scope, and
     * per-call values come from params. Every cast throws if the lookup yields another type.
     */
    override fun invoke(scope: Ee.a_2, params: Be.a_2): Any {
        return when (kind) {
            0 -> WrapperHolder(
                userRepository = scope.e(null, null, UserRepository::class) as UserRepository
            )

            1 -> {
                val context = scope.e(null, null, Context::class) as Context
                // The cache sits in an exo_cache child of the cachePath property. For example, a
                // cachePath of /x/cache gives /x/cache/exo_cache.
                val cacheDir = (scope.b("cachePath") as Path).resolve("exo_cache")
                // The application context is passed instead of the resolved one, so what is built
                // holds no shorter-lived context.
                t2.u_2(
                    cacheDir.toFile(),
                    t2.r_2(),
                    jm(context.applicationContext, "exoplayer_internal.db", null, 1),
                )
            }

            2 -> s2.l_2(
                scope.e(null, null, Context::class) as Context,
                ItemOption(8)
            )

            3 -> MediaRepository(
                scope.e(null, null, Context::class) as Context
            )

            // The project id must be passed by the caller as a String parameter. If it is absent,
            // the non-null cast throws.
            4 -> EditorViewModel(
                projectId = params.c(String::class) as String,
                layerDownloader = scope.e(null, null, LayerDownloader::class) as LayerDownloader,
                wallpaperRepository = scope.e(null, null, WallpaperRepository::class) as WallpaperRepository,
                wallpaperRepository2 = scope.e(null, null, WallpaperRepository2::class) as WallpaperRepository2,
                imageProcessor = scope.e(null, null, ImageProcessor::class) as ImageProcessor,
                userRepository = scope.e(null, null, UserRepository::class) as UserRepository
            )

            // The Boolean is whatever Boolean definition the scope resolves by type, not a
            // per-call parameter.
            5 -> PlayerEditorViewModel(
                enabled = scope.e(null, null, Boolean::class) as Boolean,
                layerVisibilityManager = scope.e(null, null, LayerVisibilityManager::class) as LayerVisibilityManager,
                wallpaperDatabase = scope.e(null, null, t2.b_2::class) as t2.b_2,
                userRepository = scope.e(null, null, UserRepository::class) as UserRepository,
                editorState = scope.e(null, null, s2.l_2::class) as s2.l_2,
                mediaRepository = scope.e(null, null, MediaRepository::class) as MediaRepository
            )

            6 -> {
                // A missing key fails here with the type's name in the message, instead of with a
                // bare cast error.
                val keys = params.c(WallpaperKeys::class)
                    ?: throw B6.a_2("No value found for type '${Fe.a_2.a(WallpaperKeys::class)}'")
                WallpaperViewModel(
                    era = keys as WallpaperKeys,
                    wallpaperRepository2 = scope.e(null, null, WallpaperRepository2::class) as WallpaperRepository2,
                    wallpaperRepository = scope.e(null, null, WallpaperRepository::class) as WallpaperRepository,
                    wallpaperRepository7 = scope.e(null, null, Wallpaper7Repository::class) as Wallpaper7Repository,
                    userRepository = scope.e(null, null, UserRepository::class) as UserRepository
                )
            }

            7 -> SharedStateHolder()

            8 -> CommentRepository(
                userRepository = scope.e(null, null, UserRepository::class) as UserRepository,
                commentApi = scope.e(null, null, CommentApi::class) as CommentApi,
                errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter
            )

            9 -> ListStateStore(
                sharedStateHolder = scope.e(null, null, SharedStateHolder::class) as SharedStateHolder
            )

            10 -> g4.a_2.a(scope.e(null, null, Context::class) as Context)

            11 -> RemoteConfigImpl(
                firebase = scope.e(null, null, p8.b_2::class) as p8.b_2
            )

            12 -> ImageProcessor(
                basePath = scope.b("basePath") as Path,
                context = scope.e(null, null, Context::class) as Context,
                firebaseAnalyticsService = scope.e(null, null, g4.i_2::class) as g4.i_2,
                errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter
            )

            13 -> EffectsStore(
                context = scope.e(null, null, Context::class) as Context
            )

            14 -> FollowManager(
                followRepository = scope.e(null, null, FollowRepository::class) as FollowRepository,
                userListCache = scope.e(null, null, UserListCache::class) as UserListCache,
                wallpaperCallback = scope.e(null, null, WallpaperCallback::class) as WallpaperCallback,
                sharedStateHolder = scope.e(null, null, SharedStateHolder::class) as SharedStateHolder,
                wallpaperRepository2 = scope.e(null, null, WallpaperRepository2::class) as WallpaperRepository2
            )

            15 -> FollowRepository(
                userRepository = scope.e(null, null, UserRepository::class) as UserRepository,
                api = scope.e(null, null, FollowApi::class) as FollowApi,
                errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter
            )

            16 -> LayerRepository(
                wallpaperApi = scope.e(null, null, LayerLocalSource::class) as LayerLocalSource,
                wallpaperRepository = scope.e(null, null, LayerRemoteSource::class) as LayerRemoteSource
            )

            17 -> LayerLocalSource()

            18 -> LayerRemoteSource(
                wallpaperApi = scope.e(null, null, WallpaperApi::class) as WallpaperApi,
                errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter
            )

            19 -> LikesSyncer(
                likesSyncService = scope.e(null, null, LikesRepository::class) as LikesRepository,
                userListCache = scope.e(null, null, UserListCache::class) as UserListCache,
                wallpaperRepository2 = scope.e(null, null, WallpaperRepository2::class) as WallpaperRepository2
            )

            20 -> LikesRepository(
                userRepository = scope.e(null, null, UserRepository::class) as UserRepository,
                likesApi = scope.e(null, null, LikesApi::class) as LikesApi,
                errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter
            )

            21 -> {
                val userPreferences = scope.e(null, null, UserPreferences::class) as UserPreferences
                val session = scope.e(null, null, SessionStore::class) as SessionStore
                val errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter
                val prefs = scope.e(null, null, SharedPreferences::class) as SharedPreferences
                ComponentHub().apply {
                    primary = userPreferences
                    secondary = session
                    tertiary = errorReporter
                    // The scope is created on every call, even when no migration is launched.
                    val migrationScope = Fd.F_2.b(Fd.N_2.a)
                    extra = fd.a_2.d(LazyProviderFactory(kind = 6))
                    // Stored user data is migrated once, in the background.
                    if (prefs.getBoolean("should_migrate_user", true)) {
                        // The stored entries are read before the flag is cleared below.
                        val blob = prefs.all
                        // The hub itself is handed to the migration along with the entries. The
                        // task is launched and not awaited, so the hub is returned before the
                        // migration ends.
                        Fd.F_2.v(migrationScope, null, null, UserModelContinuation(blob, this, null), 3)
                    }
                    // The flag is cleared right after launching, not when the migration completes.
                    // A run cut short is therefore not started again. apply() changes the
                    // in-memory value at once and writes to disk later.
                    prefs.edit().putBoolean("should_migrate_user", false).apply()
                }
            }

            22 -> WallpaperPrefsMigration(
                context = scope.e(null, null, Context::class) as Context,
                autoChangeFinalizer = scope.e(null, null, AutoChangeScheduler::class) as AutoChangeScheduler,
                batchWallpaperRepository = scope.e(null, null, BatchWallpaperRepository::class) as BatchWallpaperRepository,
                errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter,
                sharedPreferences = scope.e(null, null, SharedPreferences::class) as SharedPreferences,
                versionCode = scope.b("versionCode") as String,
                basePath = scope.b("basePath") as Path
            )

            23 -> VersionChecker(
                myVersionProvider = scope.e(null, null, VersionProvider::class) as VersionProvider,
                installerProvider = scope.e(null, null, InstallerProvider::class) as InstallerProvider,
                userRepository = scope.e(null, null, UserRepository::class) as UserRepository,
                wallpaperCallback = scope.e(null, null, WallpaperCallback::class) as WallpaperCallback
            )

            24 -> VersionProvider(
                versionService = scope.e(null, null, VersionService::class) as VersionService,
                errorReporter = scope.e(null, null, ErrorReporter::class) as ErrorReporter
            )

            25 -> InstallerProvider(
                context = scope.e(null, null, Context::class) as Context
            )

            26 -> {
                val context = scope.e(null, null, Context::class) as Context
                // Initializes the default app instance if it does not exist yet.
                synchronized(v7.f_2.k) {
                    if (v7.f_2.l.containsKey("[DEFAULT]")) {
                        v7.f_2.c()
                    } else {
                        val options = v7.h_2.a(context)
                        // With no options found, nothing is registered and only a warning is
                        // logged.
                        if (options == null) {
                            Log.w(
                                "FirebaseApp",
                                "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project."
                            )
                        } else {
                            v7.f_2.f(context, "[DEFAULT]", options)
                        }
                    }
                }
                (v7.f_2.c().b(p8.i_2::class.java) as p8.i_2).a()
            }

            27 -> {
                val context = scope.e(null, null, Context::class) as Context
                val appId = scope.b("oneSignalId") as String
                val debug = scope.b("debug") as Boolean
                // The store is created here rather than resolved from scope, and it is the value
                // this kind returns.
                val sessionStore = SessionStore()
                // The log level is raised before initWithContext, so its own output is already
                // verbose in debug builds.
                if (debug) {
                    N8.c_2.a().debug.logLevel = j9.b_2.VERBOSE
                }
                N8.c_2.a().initWithContext(context, appId)
                // Initialization continues in the background, and the store is returned without
                // waiting for it.
                Fd.F_2.v(Fd.F_2.b(Fd.N_2.c), null, null, PushInitTask(2, null), 3)
                sessionStore
            }

            28 -> SettingsStore(
                context = scope.e(null, null, Context::class) as Context
            )

            else -> AutoChangeState(0)
        }
    }
}
