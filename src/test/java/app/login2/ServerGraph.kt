/*
 * Starts a StubServer on port 0 under dir/server when constructed, then builds Retrofit over its
 * base url. The user store, user repository and upload chain are lazy, built on first use.
 * userPreferences is looked up in GlobalContext, so reading it, userRepository, or the
 * userRepository function needs a started Koin graph. The graph never stops its server; the caller
 * must call server.stop(). Every error logged through errorReporter is collected in reported for
 * the test to check.
 */
package app.login2

import analytics.firebase.ErrorReporter
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import app.billing.BillingRepository
import app.billing.PublicKeyHolder
import app.billing.PurchasesUpdatedHandler
import app.effects.storage.EffectsStore
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.session.SessionStore
import app.user.UserPreferences
import app.wallpaper2.WallpaperRepository2
import app.wallpaper6.DownloadApi
import app.wallpaper6.FileLoader
import app.wallpaper6.LayerDownloader
import app.wallpaper7.UploadClient
import batch.BatchFactory
import com.android.billingclient.api.PendingPurchasesParams
import com.nicdahlquist.pngquant.LibPngQuant
import java.nio.file.Path
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import playbilling.BillingClientWrapper
import remote.RemoteApi
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import server.StubServer
import wallpaper.WallpaperPrefsSupplier

/**
 * The network side of the program against the server stand-in: Retrofit (kotlinx converter) and
 * OkHttp on its base url, and UserRepository built from its real parts as app/di builds them.
 */
class ServerGraph(val context: Context, dir: Path) {
    val server: StubServer = StubServer.start(0, dir.resolve("server"))
    /**
     * Exceptions are appended in the order they are logged; tests assert this list is empty.
     */
    val reported = mutableListOf<Throwable>()
    val errorReporter = object : ErrorReporter {
        override fun setUserId(userId: String) {}
        override fun logException(error: Throwable, extraInfo: Map<String, String>) {
            reported += error
        }
    }
    /**
     * The Json converter ignores unknown keys, so response fields the models lack do not fail
     * decoding.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl())
        .client(OkHttpClient())
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()

    /** The app's own user store (one DataStore per file): the one AppLWP's Koin graph holds. */
    val userPreferences by lazy { GlobalContext.get().get<UserPreferences>() }

    /**
     * Built once on first access; tests that need other billing call the userRepository function
     * instead.
     */
    val userRepository: UserRepository by lazy {
        val handler = PurchasesUpdatedHandler()
        userRepository(BillingRepository(
            handler,
            BillingClientWrapper(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build(), context, handler),
            PublicKeyHolder("")
        ))
    }

    /**
     * The effects store, the shared WallpaperRepository2 and the dir/files directory are each
     * passed to both the downloader and the wallpaper7 repository, so the two work on the same
     * state and files.
     */
    private val uploads by lazy {
        val effects = EffectsStore(context)
        val shared = WallpaperRepository2(WallpaperCallback())
        val saved = app.batch.WallpaperRepository(
            DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0)), shared
        )
        val downloader = LayerDownloader(
            dir.resolve("files"), retrofit.create(DownloadApi::class.java), FileLoader(), effects, saved, shared, errorReporter
        )
        // Every key gives back its default value, so behaviour follows the defaults the calling
        // code passes.
        val config = object : RemoteConfig {
            override fun getString(key: RemoteConfigKey, defaultValue: String) = defaultValue
        }
        app.wallpaper7.WallpaperRepository(
            context, dir.resolve("files"), config, retrofit.create(UploadClient::class.java), effects, downloader, LibPngQuant(), errorReporter
        )
    }

    /** A UserRepository over this graph's stores with the given billing, as at each start of the app. */
    fun userRepository(billing: BillingRepository) =
        UserRepository(userPreferences, retrofit.create(RemoteApi::class.java), SessionStore(), billing, uploads, errorReporter)
}
