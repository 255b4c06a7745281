package app.player

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.create.AddLayer
import app.create.EditorContent
import app.create.EditorViewModel as Editor
import app.create.Effect as EffectItem
import app.login2.UserRepository
import app.navigation2.BuyEffectSheet
import app.user.model.UserStatus
import app.wallpaper.model.Local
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
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StubServer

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
        val server = StubServer.start(0, dir.resolve("server"))
        try {
            // The program's graph (AppLWP's Koin) on the server stand-in; the picker for a front layer.
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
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
        } finally {
            server.stop()
        }
    }
}
