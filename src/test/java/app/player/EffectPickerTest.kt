package app.player

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.create.AddLayer
import app.create.EditorContent
import app.create.EditorViewModel as Editor
import app.create.Effect as EffectItem
import app.login2.UserRepository
import app.create.DepthImage as DepthItem
import app.result.Success
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper.model.Network
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import wallpaper.model.network.DepthImage as DepthLayer
import wallpaper.model.network.Image as ImageLayer
import app.navigation2.BuyEffectSheet
import app.user.model.UserStatus
import app.wallpaper.model.Local
import app.login2.onServer
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import java.nio.file.Files
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import layer.model.Effect
import layer.model.LayerModel
import mvi.MviEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The editor's effect picker: an effect the user hasn't bought opens its buy sheet (billing stand-in
 * unpaid); once owned, picking it adds an effect layer to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class EffectPickerTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    private fun <T> await(value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }

    @Test
    fun pickedEffectNeedsToBeOwned() {
        val dir = tmp.root.toPath()
        // The program's graph (AppLWP's Koin) on the server stand-in; the picker for a front layer.
        onServer(dir) { koin, _ ->
            val picker = koin.get<EditorViewModel> { parametersOf(false) }
            val sent = mutableListOf<MviEffect>()
            picker.viewModelScope.launch { picker.effects.collect { sent += it } }

            val effectDir = Files.createDirectories(dir.resolve("rain"))
            val rain = Effect(Local(effectDir), "rain", "file://$effectDir/thumb.png", "")
            val users = koin.get<UserRepository>().userStore

            // A free user without the effect meets its buy sheet.
            runBlocking { users.saveUserStatus(UserStatus(isProUser = false, isSuperUser = false)) }
            picker.onEvent(AuthState(rain))
            assertEquals(BuyEffectSheet("rain"), await { (sent.lastOrNull() as? Navigate)?.destination })

            // Owned, the effect goes back to the editor and becomes its layer.
            runBlocking { users.saveUserStatus(UserStatus(isProUser = false, isSuperUser = false, effectsBought = setOf("rain"))) }
            picker.onEvent(AuthState(rain))
            val picked = await { (sent.lastOrNull() as? ItemUpdateEvent)?.item as? LayerModel }

            val editor = koin.get<Editor> { parametersOf(null) }
            editor.onEvent(AddLayer(picked))
            val content = await { (editor.uiState.value.content as? EditorContent)?.takeIf { it.mainLayers.size == 1 } }
            assertEquals(EffectItem::class, content.mainLayers.single()::class)
        }
    }

    /**
     * The in-house page (3D and 4D) lists the front layers of a wallpaper posted to the server
     * stand-in, a depth layer with its mask; the picked one lands in the editor as its layer.
     */
    @Test
    fun inHousePageListsPostedLayers() {
        onServer(tmp.root.toPath()) { koin, server ->
            val users = koin.get<UserRepository>()
            runBlocking { koin.signIn("Ann") }
            val model = UploadWallpaperRequestModel("Sky", "h1", "thumb.png", 10,
                mutableListOf(ImageLayer("sky.png"), DepthLayer("hill.png", "hill_mask.png")), mutableListOf(), wallpaperType = 1)
            val body = JsonObject(Json { encodeDefaults = true }.encodeToJsonElement(model).jsonObject + ("category" to JsonPrimitive(2)))
            val request = Request.Builder().url(server.baseUrl() + "upload").header("USER-ID", runBlocking { users.getCurrentUserId()!! })
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) }

            // The picker of a front layer opens on its in-house page: the back layer stays out.
            val picker = koin.get<EditorViewModel> { parametersOf(false) }
            val sent = mutableListOf<MviEffect>()
            picker.viewModelScope.launch { picker.effects.collect { sent += it } }
            assertEquals(TabType.ALL, picker.uiState.value.selectedTab)
            val listed = await { ((picker.uiState.value.content as? Success)?.data as? List<*>)?.takeIf { it.isNotEmpty() } }
            val hill = listed.single() as layer.model.DepthImage
            assertEquals(server.baseUrl() + "files/wallpapers/h1/hill_mask.png", (hill.depthContent as Network).url)

            picker.onEvent(AuthState(hill))
            val picked = await { (sent.lastOrNull() as? ItemUpdateEvent)?.item as? LayerModel }
            val editor = koin.get<Editor> { parametersOf(null) }
            editor.onEvent(AddLayer(picked))
            val content = await { (editor.uiState.value.content as? EditorContent)?.takeIf { it.mainLayers.size == 1 } }
            assertEquals(hill.depthContent, (content.mainLayers.single() as DepthItem).maskContent)
        }
    }
}
