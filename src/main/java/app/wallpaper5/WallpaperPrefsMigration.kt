/*
 * Migrates wallpaper data and settings from older installs, chosen by the version code stored in
 * SharedPreferences. For codes below 400, the init block parses home and lock wallpaper JSON
 * entries and reads the selected and preview wallpaper ids from a JSON prefs file. It then reads
 * toggles from SharedPreferences, builds a WallpaperSettings and hands the results to two
 * continuation helpers. Codes from 400 up to 409 only clear local effects through the repository.
 * Every construction then stores the current version code, so each migration branch runs once per
 * upgrade.
 */
package app.wallpaper5

import analytics.firebase.ErrorReporter

import app.feed.state.AutoChangeScheduler
import app.feed.state.WallpaperSettings
import app.user.model.UserModel

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.datastore.preferences.preferencesDataStore

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.Free
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.PaidWallpaperType
import app.wallpaper.model.ThumbContentNetwork
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.model.WallpaperType

import app.batch.WallpaperRepository

import util.uuid

import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlin.io.path.exists
import kotlin.io.path.reader

/**
 * All migration work happens in the constructor, so it runs once when the singleton is first
 * injected, partly on the injecting thread.
 */
@Singleton
class WallpaperPrefsMigration @Inject constructor(
    @ApplicationContext internal val context: Context,
    val settingsRepository: AutoChangeScheduler,
    val wallpaperRepository: WallpaperRepository,
    private val errorReporter: ErrorReporter,
    sharedPreferences: SharedPreferences,
    @Named("currentVerionCode") private val currentVerionCode: String,
    @Named("wallpaper_dir_root") private val wallpaperDir: Path
) {
    /**
     * The scope runs on the IO dispatcher and is never cancelled here; the wallpaper save launched
     * from init outlives the constructor.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    internal val jsonParser by lazy { Json }

    internal val Context.oldDataStore by preferencesDataStore(name = "wallpaper_prefs")

    init {
        // With no stored code the current code is the default, so the migration branches run only
        // if the current code is itself below a threshold. For example, a stored 395 takes the
        // first branch, 405 the second, and 410 neither.
        val oldVersionCode = sharedPreferences.getInt("version_code", currentVerionCode.toInt())
        if (oldVersionCode < 400) {
            // One snapshot of every stored entry feeds both wallpaper scans and the setting
            // lookups below.
            val all = sharedPreferences.all!!
            // Only string values under the home prefix are parsed; non-object JSON is dropped, and
            // entries that parseWallpaper cannot read become null and are skipped.
            val homeWallpapers = all.entries.asSequence()
                .filter { it.key.startsWith("home_wallpaper_") && it.value is String }
                .map { it.value as String }
                .map { jsonParser.parseToJsonElement(it) }
                .filter { it is JsonObject }
                .mapNotNull { parseWallpaper(it.jsonObject) }
                .toList()
            val lockWallpapers = all.entries.asSequence()
                .filter { it.key.startsWith("lock_wallpaper_") && it.value is String }
                .map { it.value as String }
                .map { jsonParser.parseToJsonElement(it) }
                .filter { it is JsonObject }
                .mapNotNull { parseWallpaper(it.jsonObject) }
                .map { it }
                .toList()
            // Home entries come first in the combined list, so an id that matches both a home and
            // a lock entry resolves to the home one in the lookups below.
            val wallpapers = homeWallpapers + lockWallpapers
            val filePath = context.filesDir.toPath().resolve("harmony_prefs").resolve("PREF_NAME")
                .resolve("prefs.data")
            // A missing or unreadable file yields an empty string, which leads to an empty list of
            // service entries.
            val serviceInfoJson = if (filePath.exists()) {
                kotlin.runCatching {
                    filePath.reader().use { it.readText() }
                }.getOrNull() ?: ""
            } else ""
            // The file is expected to hold a top-level object whose "data" array contains objects
            // with "key" and "value" fields.
            val serviceSelectedWallpaper = if (serviceInfoJson.trim()
                    .isNotEmpty()
            ) jsonParser.parseToJsonElement(serviceInfoJson).jsonObject["data"]!!.jsonArray.map { it.jsonObject }
            else emptyList()

            // The stored value is compared with key.uuid() of each parsed wallpaper, and the match
            // supplies its layer list; with no entry or no match, the result is null.
            val selectedWallpaper =
                serviceSelectedWallpaper.firstOrNull { it["key"]!!.jsonPrimitive.content == "lwp_selected_wallpaper" }?.let {
                    it["value"]!!.jsonPrimitive.content
                }?.let { id ->
                    wallpapers.firstOrNull { it.key.uuid() == id }?.layerInfo
                }

            // Resolved the same way as the selected wallpaper, but from the preview entry.
            val selectedPreviewWallpaper =
                serviceSelectedWallpaper.firstOrNull { it["key"]!!.jsonPrimitive.content == "lwp_selected_preview_wallpaper" }
                    ?.let {
                        it["value"]!!.jsonPrimitive.content
                    }?.let { id ->
                        wallpapers.firstOrNull { it.key.uuid() == id }?.layerInfo
                    }


            // Each setting falls back to a default when its key is absent or holds another type,
            // because the safe cast yields null.
            val homePanning = all["lwp_sKey_home_panning"] as? Boolean ?: true
            val autoChangeInterval =
                all["sKey_auto_change_interval"] as? Int ?: 86400000
            val doubleTap = all["lwp_sKey_double_tap"] as? Boolean ?: true

            val isAutoChangeOn = all["sKey_auto_change"] as? Boolean ?: false

            val parallaxEffectStrength =
                all["lwp4d_sKey_parallax_effect_strength"] as? Int ?: 100

            // Home panning on is scrolling not disabled.
            val settings1 = WallpaperSettings(
                disableScroll = !homePanning,
                doubleTapToChange = doubleTap,
                autoChange = isAutoChangeOn,
                autoChangeInterval = autoChangeInterval,
                parallaxEffect = parallaxEffectStrength,
                selectedWallpaper = selectedWallpaper,
                previewWallpaper = selectedPreviewWallpaper
            )

            // runBlocking makes the constructor wait until this helper returns before the
            // wallpapers are saved and the version code is written.
            runBlocking { wallpaperCollectContinuation(this@WallpaperPrefsMigration, settings1) }

            // Only non-local home wallpapers and local lock wallpapers are passed on. The launch
            // is not awaited, so the version code below is saved before this work finishes.
            scope.launch {
                saveWallpapersContinuation(this@WallpaperPrefsMigration, homeWallpapers.filter { x -> x !is WallpaperLocal },
                    lockWallpapers.filterIsInstance<WallpaperLocal>())
            }
        } else if (oldVersionCode < 410) {
            // Also blocks the constructor until the repository call returns.
            runBlocking { wallpaperRepository.removeLocalEffects() }
        }
        // Written after either branch, or when neither applies, so the next launch compares
        // against the current code.
        sharedPreferences.edit {
            putInt(
                "version_code", currentVerionCode.toInt()
            )
        }
    }

    /**
     * Converts one stored wallpaper object into a KeyedItem subtype chosen by
     * "wallpaper_type_int". Any exception, including a missing required field, is reported and
     * turns the result into null.
     */
    fun parseWallpaper(wallpaperJson: JsonObject): KeyedItem? {
        try {
            // Missing type and download fields default to 0, so an untyped entry takes the final
            // branch below as a free wallpaper.
            val wallpaperType = wallpaperJson["wallpaper_type_int"]?.jsonPrimitive?.int ?: 0
            val downloaded = wallpaperJson["downloaded"]?.jsonPrimitive?.int ?: 0
            val wallId = wallpaperJson["name"]!!.jsonPrimitive.content
            val key = wallpaperJson["key"]!!.jsonPrimitive.content
            val isShader = wallpaperJson["is_live"]?.jsonPrimitive?.boolean ?: false
            // The uuid of the key names the folder under wallpaperDir that holds this wallpaper's
            // animated and depth layer files.
            val folderhelper = key.uuid()
            // The price is stored as text and parsed to a float, so a non-numeric price throws and
            // the whole wallpaper is dropped.
            val price = wallpaperJson["price"]?.jsonPrimitive?.content?.toFloat() ?: 0f
            val tags = wallpaperJson["tags"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
            // The upload time is in epoch milliseconds and is converted in the device's zone;
            // without it, the parse time is used.
            val uploadDate = wallpaperJson["upload_date"]?.jsonPrimitive?.long?.let {
                LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(it),
                    ZoneId.systemDefault()
                )
            } ?: LocalDateTime.now()

            // When a user object is present, name and user_id are required; the counters default
            // to 0.
            val userModel = wallpaperJson["user"]?.jsonObject?.let { user ->
                UserModel(
                    profilePicUrl = user["profile_pic"]?.jsonPrimitive?.content ?: "",
                    name = user["name"]?.jsonPrimitive!!.content,
                    userId = user["user_id"]?.jsonPrimitive!!.content,
                    postCount = user["post_count"]?.jsonPrimitive?.int ?: 0,
                    likeCount = user["like_count"]?.jsonPrimitive?.int ?: 0,
                    followersCount = user["followers_count"]?.jsonPrimitive?.int ?: 0,
                    followingsCount = user["followings_count"]?.jsonPrimitive?.int ?: 0,
                    isFollowed = user["is_followed"]?.jsonPrimitive?.boolean ?: false,
                )
            }
            val domain = wallpaperJson["domain"]?.jsonPrimitive?.content
            // For type 3 the base URL is, for example, "<domain>/user/<userId>/<key>". That
            // requires a user object, and the null assertion fails without one. Other types use
            // "<domain>/wallpapers/<key>".
            val baseUrl = if (wallpaperType == 3) "$domain/user/${userModel!!.userId}/$key"
            else "$domain/wallpapers/$key"
            val thumb = wallpaperJson["thumb"]?.jsonPrimitive?.content


            // Type -5 marks a wallpaper stored locally; its thumb is a file URI
            val fp = if (wallpaperType == -5) {
                val f = Paths.get(URI.create(thumb))
                LocalLayerSource(f)
            } else ThumbContentNetwork("$baseUrl/$thumb")
            val thumbContentNetwork = fp


            // "layer_info" is required. Its array is mapped layer by layer, and layers with an
            // unknown or missing type are dropped by mapNotNull.
            val layerData = wallpaperJson["layer_info"]!!.jsonArray.mapNotNull { element ->
                val layer = element.jsonObject
                when (layer["type"]?.jsonPrimitive?.int) {
                    1 -> {
                        val imageName = layer["name"]!!.jsonPrimitive.content
                        val imageFlip = layer["flip_vertically"]?.jsonPrimitive?.boolean ?: false
                        val horizontal = layer["flip_horizontally"]?.jsonPrimitive?.boolean ?: false
                        val rotate = layer["rotation_angle"]?.jsonPrimitive?.int ?: 0
                        // Effect files resolve to "<wallpaperDir>/<name>/effect", not into the
                        // wallpaper's key folder.
                        val imageAsset = Local(wallpaperDir.resolve(imageName).resolve("effect"))
                        Effect(imageAsset, rotate, imageFlip, horizontal)
                    }

                    2 -> {
                        val imageName = layer["name"]!!.jsonPrimitive.content
                        val isStatic = layer["is_static"]?.jsonPrimitive?.boolean ?: false
                        // Animated and depth layers resolve their files inside the wallpaper's key
                        // folder under wallpaperDir.
                        val animationAsset =
                            Local(wallpaperDir.resolve(folderhelper).resolve(imageName))
                        AnimatedLayer(animationAsset, isStatic)
                    }

                    3 -> {
                        val imageName = layer["name"]!!.jsonPrimitive.content
                        val depthName = layer["depth_mask"]!!.jsonPrimitive.content
                        // A missing depth strength becomes 0.
                        val depth = layer["depth_gyro"]?.jsonPrimitive?.content?.toFloat() ?: 0f
                        val imageAsset = Local(wallpaperDir.resolve(folderhelper).resolve(imageName))
                        val depthMaskAsset = Local(wallpaperDir.resolve(folderhelper).resolve(depthName))
                        DepthImage(imageAsset, depthMaskAsset, depth)
                    }

                    else -> null

                }
            }

            // -5 builds a local wallpaper, 3 builds a user-posted model with social counts, and
            // every other type builds a home model.
            return when (wallpaperType) {
                -5 -> {
                    // The upload flag is set only when the stored status equals 4; any other
                    // value, or none, leaves it false.
                    val isLiveUploaded = wallpaperJson["uploadStatus"]?.jsonPrimitive?.int ?: 0
                    WallpaperLocal(
                        name = wallId,
                        key = key,
                        layerInfo = layerData,
                        thumbContent = thumbContentNetwork,
                        tags = tags,
                        isUploaded = isLiveUploaded == 4
                    )
                }

                3 -> {
                    val likes = wallpaperJson["like_count"]?.jsonPrimitive?.int ?: 0
                    val comment = wallpaperJson["comment_count"]?.jsonPrimitive?.int ?: 0
                    val isLiked = wallpaperJson["is_liked"]?.jsonPrimitive?.boolean ?: false
                    val wallpaperModel = WallpaperModel(
                        name = wallId,
                        key = key,
                        tags = tags,
                        layerInfo = layerData,
                        thumbContent = thumbContentNetwork,
                        uploadDateTime = uploadDate,
                        downloads = downloaded,
                        likes = likes,
                        comments = comment,
                        isLiked = isLiked,
                        user = userModel!!,
                        false
                    )
                    wallpaperModel
                }

                else -> {
                    // Only type 1 is paid, carrying the parsed price; all others, including 0, are
                    // free.
                    val parallax: WallpaperType =
                        if (wallpaperType == 1) PaidWallpaperType(price) else Free
                    WallpaperModelHome(
                        name = wallId,
                        tags = tags,
                        key = key,
                        layerInfo = layerData,
                        thumbContent = thumbContentNetwork,
                        wallpaperType = parallax,
                        uploadDateTime = uploadDate,
                        downloads = downloaded

                    )

                }
            }
        } catch (ex: Exception) {
            // After reporting, control falls through to the null return, so callers using
            // mapNotNull skip this entry.
            errorReporter.logError(ex)
        }
        return null

    }


}
