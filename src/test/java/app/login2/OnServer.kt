package app.login2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.tween
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.animation.ColorFader
import app.animation.ToastController
import app.image2.cache
import app.layout2.ImageLoader
import app.locals.LocalToastController
import J4.BottomNavigation.LocalNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.upload.wallpaper.UploadWallpaperRequestModel
import app.wallpaper7.UploadClient
import java.nio.file.Path
import java.time.Duration
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import server.StubServer

/**
 * The start-up the tests share: the server stand-in in [dir]/server with the program's Koin graph
 * (the one AppLWP starts) pointed at it through its "baseUrl" setting; [test] runs on that graph and
 * the server stops after it.
 */
inline fun <T> onServer(dir: Path, test: (koin: Koin, server: StubServer) -> T): T {
    val server = startServer(dir)
    try {
        return test(GlobalContext.get(), server)
    } finally {
        server.stop()
    }
}

/** The server stand-in in [dir]/server, the program's Koin graph pointed at it (for a test that stops it itself). */
fun startServer(dir: Path): StubServer =
    StubServer.start(0, dir.resolve("server")).also { GlobalContext.get().setProperty("baseUrl", it.baseUrl()) }

/**
 * A device whose Credential Manager answers through the Play services provider (here the sign-in
 * service stand-in) rather than the framework's credential service, which Robolectric serves as a
 * binder that never answers; the manifest entry through which Credential Manager finds that service.
 */
fun useSignInService(context: Context) {
    ShadowServiceManager.setServiceAvailability("credential", false)
    shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
        packageName = context.packageName
        name = "googlesignin.ProviderMetadataHolder"
        metaData = Bundle().apply { putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", "googlesignin.GoogleSignInService") }
    })
}

/** Signs [name] in through the program's UserRepository (a Google account "google-<name>"); gives the user's id. */
suspend fun Koin.signIn(name: String): String {
    val users = get<UserRepository>()
    val login = name.lowercase()
    users.registerUser(1, "google-$login", name, "", "$login@example.com")
    return users.getCurrentUserId()!!
}

/** Posts a wallpaper (only its description; [type] as the request model's default) as [userId] through the program's UploadClient. */
suspend fun Koin.post(userId: String, name: String, key: String, type: Int = 3) =
    get<UploadClient>().upload(UploadWallpaperRequestModel(name, key, "thumb.png", 10, mutableListOf(), mutableListOf(), wallpaperType = type), userId)

/** Runs the main looper until [condition] holds, for at most 500 rounds (about 5 s). */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/**
 * A new activity showing a nav host that starts at [start] with [graph]'s routes, under the nav
 * controller, toast host and image loader the screens read (as screens.MainContent provides them);
 * [onController] gets the host's controller once it is composed.
 */
fun showNavHost(start: Any, onController: (NavHostController) -> Unit, graph: NavGraphBuilder.() -> Unit): ComponentActivity {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val toast = ToastController(CoroutineScope(Dispatchers.Main), ColorFader(tween(), tween())) { it }
    activity.setContent {
        val controller = rememberNavController().also(onController)
        val images = remember { ImageLoader(GlobalContext.get().get(), activity) }
        CompositionLocalProvider(LocalNavController provides controller, LocalToastController provides toast, cache provides images) {
            NavHost(controller, startDestination = start, builder = graph)
        }
    }
    return activity
}

/** The view model of [T] the route composed on the nav controller's current entry. */
inline fun <reified T : ViewModel> NavHostController.routeViewModel(): T? {
    val store = currentBackStackEntry?.viewModelStore ?: return null
    return store.keys().map { store[it] }.filterIsInstance<T>().firstOrNull()
}

/** Reads, taps and waits on the semantics of a Compose root the screen tests show. */
@OptIn(ExperimentalComposeUiApi::class)
class Semantics(val root: RootForTest) {

    /** The Compose root inside [view]. */
    constructor(view: View) : this(find(view, RootForTest::class.java)!!)

    val node: SemanticsNode get() = root.semanticsOwner.unmergedRootSemanticsNode

    fun texts(): List<String> = Companion.texts(node)

    fun all(): List<SemanticsNode> = Companion.all(node)

    /** Runs the main looper and lays out the content until [condition] holds, failing after [seconds]. */
    fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "$what: " + texts() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            root.measureAndLayoutForTest()
            Thread.sleep(20)
        }
    }

    companion object {
        fun texts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                node.children.flatMap { texts(it) }

        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

        fun clickables(node: SemanticsNode): List<SemanticsNode> = all(node).filter { it.config.contains(SemanticsActions.OnClick) }

        /** The first clickable node under [node] whose texts hold [text]. */
        fun clickable(node: SemanticsNode, text: String): SemanticsNode? =
            clickables(node).firstOrNull { text in texts(it) }

        /** The innermost clickable node under [node] whose texts hold [text] (a tab inside a clickable row). */
        fun innermostClickable(node: SemanticsNode, text: String): SemanticsNode? {
            if (node.config.contains(SemanticsActions.OnClick) && text in texts(node)) {
                return node.children.firstNotNullOfOrNull { innermostClickable(it, text) } ?: node
            }
            return node.children.firstNotNullOfOrNull { innermostClickable(it, text) }
        }

        fun click(node: SemanticsNode) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }

        /** The first object of [type] the composition of [view] holds, e.g. a screen's view model. */
        fun <T> held(view: AbstractComposeView, type: Class<T>): T? = searchFor(slots(view), type)

        private fun slots(view: AbstractComposeView): CompositionData {
            val wrapped = fieldOf(view, AbstractComposeView::class.java) { it is Composition } as Composition
            val original = fieldOf(wrapped, wrapped.javaClass) { it is Composition && it !== wrapped }
            return fieldOf(original!!, original.javaClass) { it is CompositionData } as CompositionData
        }

        private fun <T> searchFor(data: CompositionData, type: Class<T>): T? {
            for (group in data.compositionGroups) {
                group.data.firstOrNull { type.isInstance(it) }?.let { return type.cast(it) }
                searchFor(group, type)?.let { return it }
            }
            return null
        }

        private fun fieldOf(target: Any, type: Class<*>, accept: (Any?) -> Boolean): Any? =
            type.declaredFields.map { it.isAccessible = true; it.get(target) }.firstOrNull(accept)

        fun <T> find(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    find(view.getChildAt(i), type)?.let { return it }
                }
            }
            return null
        }
    }
}
