@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package start

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.compose.rememberNavController
import app.login2.onServer
import app.login2.signIn
import app.login2.Semantics
import app.login2.Semantics.Companion.innermostClickable
import app.login2.Semantics.Companion.texts
import com.`in`.w3d.AppTestSupport
import J4.BottomNavigation
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The in-house tab over the server stand-in's own wallpapers: the All tab lists a free and a
 * priced one (its tile marked PRO), the Premium tab only the priced one; a search narrows the list
 * to the matching names and an emptied search brings the whole list back.
 */
@RunWith(RobolectricTestRunner::class)
class InHouseTabTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun inHouseTabListsTheServersWallpapersPerTabAndSearchNarrowsThem() {
        onServer(tmp.root.toPath()) { koin, server ->
            val userId = runBlocking { koin.signIn("Ann") }
            val http = OkHttpClient()
            for (body in listOf("""{"name":"Calm sea","wallpaper_type_int":1}""", """{"name":"Gold dunes","wallpaper_type_int":1,"price":1.99}""")) {
                http.newCall(Request.Builder().url(server.baseUrl() + "upload").header("USER-ID", userId)
                    .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
            }
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                CompositionLocalProvider(BottomNavigation.LocalNavController provides rememberNavController()) {
                    InHouseWallpapers()
                }
            }
            val screen = Semantics(activity.window.decorView)
            fun waitFor(what: String, done: (List<String>) -> Boolean) = screen.waitFor(what) { done(screen.texts()) }
            // A tile shows its downloads, a priced one PRO besides.
            fun tiles(texts: List<String>) = texts.count { it.startsWith("\u2193 ") }
            waitFor("All tab") { tiles(it) == 2 && it.count { t -> t == "PRO" } == 1 }
            innermostClickable(screen.node, "Premium")!!
                .config[SemanticsActions.OnClick].action!!.invoke()
            waitFor("Premium tab") { tiles(it) == 1 && "PRO" in it }

            // Back on All, a search narrows the list: typed in other case and with an accent, the
            // query finds its one wallpaper, the priced one; another query the free one; an
            // emptied field brings both back.
            innermostClickable(screen.node, "All")!!
                .config[SemanticsActions.OnClick].action!!.invoke()
            waitFor("All tab again") { tiles(it) == 2 }
            fun search(text: String) = withSetText(screen.node)!!
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            search("DUNÉS")
            waitFor("searched dunes") { tiles(it) == 1 && "PRO" in it }
            search("calm")
            waitFor("searched calm") { tiles(it) == 1 && "PRO" !in it }
            search("")
            waitFor("cleared") { tiles(it) == 2 }
        }
    }

    private fun withSetText(node: SemanticsNode): SemanticsNode? =
        if (node.config.contains(SemanticsActions.SetText)) node
        else node.children.firstNotNullOfOrNull { withSetText(it) }
}
