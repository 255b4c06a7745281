package sheets

import android.app.Activity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import app.login2.Semantics
import app.login2.Semantics.Companion.clickable
import app.login2.Semantics.Companion.find
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Reads and taps the semantics of the Compose content an activity shows, for the sheet tests (app.login2.Semantics's readers). */
class SheetSemantics(private val activity: Activity) {

    private val root: SemanticsNode
        get() = find(activity.window.decorView, RootForTest::class.java)!!.semanticsOwner.unmergedRootSemanticsNode

    /** Runs the main looper (frames and the main dispatcher) until [read] gives a value or 10 s pass. */
    fun <T : Any> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = read()
        while (value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            value = read()
        }
        return value ?: throw AssertionError("not shown in time; the screen shows ${Semantics.texts(root)}")
    }

    fun texts(): List<String> = Semantics.texts(root)

    /** Taps the clickable node whose texts hold [text], once it is shown. */
    fun click(text: String) {
        await { clickable(root, text) }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The first node that has [action], e.g. the slider's SetProgress. */
    fun nodeWith(action: SemanticsPropertyKey<*>, node: SemanticsNode = root): SemanticsNode? {
        if (node.config.contains(action)) return node
        return node.children.firstNotNullOfOrNull { nodeWith(action, it) }
    }
}
