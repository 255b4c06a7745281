/*
 * Base for fragments that show an empty or loading state with an action button and may host an ad
 * wrapper. onViewCreated looks up the shared views, starts with the progress view visible, and
 * makes this fragment the action button's click handler. Clicks go to showContent or
 * onSecondaryClick, which subclasses can override. The ad provider in adWrapper, which a subclass
 * assigns, is paused, resumed and destroyed with the fragment. The tab name moves from the
 * arguments to the saved state and back.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.MainDispatcherHolder
import com.`in`.w3d.ui.customviews.AdMobWrapperLayout
import com.`in`.w3d.ui.customviews.MaterialSearchView
import com.`in`.w3d.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

abstract class BaseAdFragment : Fragment(), View.OnClickListener {

    protected var emptyView: View? = null
    protected var progressView: View? = null
    var actionButton: Button? = null
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var searchView: MaterialSearchView? = null
    protected var adWrapper: AdMobWrapperLayout? = null
    /**
     * Set from the "tab" argument in onCreate. onActivityCreated runs later, so a saved value
     * replaces it.
     */
    // its JVM getter is named apart from ActionListener.getTabName(), which a tab that is also a
    // list's listener (app/norrovik/NorroVikFragment) inherits too
    @get:JvmName("getFragmentTabName")
    var tabName: String? = null
        protected set
    private val job = SupervisorJob()
    /**
     * SupervisorJob keeps one failed child from cancelling the others. Its children are cancelled
     * in onDestroyView, and the scope stays usable for a recreated view.
     */
    protected val scope =
        CoroutineScope(MainDispatcherHolder.getMainDispatcher() + job)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a bundle that has the key replaces the argument value. onSaveInstanceState always
        // writes the key, so a saved null also clears tabName.
        if (savedInstanceState != null && savedInstanceState.containsKey("tab")) {
            tabName = savedInstanceState.getString("tab")
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        // The two checks are independent. The secondary id reaches onSecondaryClick only if a
        // subclass makes this fragment that button's listener, because onViewCreated wires only
        // action_button.
        if (viewId == R.id.action_button) {
            showContent()
        }
        if (viewId == R.id.action_button_secondary) {
            onSecondaryClick()
        }
    }

    open fun showContent() {
        // Short-circuit evaluation means requireActivity() runs only when activity is non-null. A
        // detached fragment or a finishing activity leaves the views unchanged.
        if (isAdded && (activity == null || !requireActivity().isFinishing)) {
            // Switches from the empty state back to the loading state. This is the default
            // response to the action button.
            emptyView?.visibility = View.GONE
            progressView?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && arguments!!.containsKey("tab")) {
            tabName = arguments?.getString("tab")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // adWrapper is not assigned in this class, so this does nothing unless a subclass sets it.
        // The provider is destroyed here rather than in onDestroyView, so it is kept across view
        // recreation.
        adWrapper?.adProvider?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancellation is requested before onCleanup runs. cancelChildren does not wait, so
        // subclass cleanup may run while cancelled coroutines are still finishing.
        job.cancelChildren()
        onCleanup()
    }

    override fun onPause() {
        super.onPause()
        // The ad provider follows the fragment's pause and resume. A null wrapper or provider is
        // skipped.
        adWrapper?.adProvider?.pause()
    }

    override fun onResume() {
        super.onResume()
        adWrapper?.adProvider?.resume()
    }

    /**
     * Hook for subclasses, called from onDestroyView after coroutine children have been cancelled.
     * It is empty by default.
     */
    open fun onCleanup() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written even when tabName is null, and onActivityCreated then restores it as null.
        outState.putString("tab", tabName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up by fixed ids. Any id missing from a subclass layout leaves its field
        // null, and every later use here is null-safe.
        emptyView = view.findViewById(R.id.empty_view)
        progressView = view.findViewById(R.id.progressBar)
        // The loading state is the initial state until a subclass changes it.
        progressView?.visibility = View.VISIBLE
        iconView = view.findViewById(R.id.empty_view_icon)
        titleView = view.findViewById(R.id.empty_view_title)
        actionButton = view.findViewById(R.id.action_button)
        actionButton?.setOnClickListener(this)
    }

    /**
     * Default no-op for the secondary action button.
     */
    open fun onSecondaryClick() {}
}
