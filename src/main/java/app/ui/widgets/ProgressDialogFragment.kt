package app.ui.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.`in`.w3d.R

/**
 * The old screens' progress dialog. With the argument "progress_only" it shows only a spinner;
 * otherwise it shows the progress set on it, in percent, and a cancel button that runs
 * cancelAction. Written from its callers (layer downloads, wallpaper processing, block user).
 */
class ProgressDialogFragment : DialogFragment() {
    var cancelAction: (() -> Unit)? = null

    private var progress = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_progress, container, false)
        val progressOnly = arguments?.getBoolean("progress_only") ?: false
        ViewCompat.requireViewById<ProgressBar>(view, R.id.pd_progress).isIndeterminate = progressOnly
        ViewCompat.requireViewById<View>(view, R.id.pd_percent).visibility = if (progressOnly) View.GONE else View.VISIBLE
        ViewCompat.requireViewById<View>(view, R.id.pd_cancel).apply {
            visibility = if (progressOnly) View.GONE else View.VISIBLE
            setOnClickListener { cancelAction?.invoke() }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgress(progress)
    }

    fun setProgress(percentage: Int) {
        progress = percentage
        val view = view ?: return
        ViewCompat.requireViewById<ProgressBar>(view, R.id.pd_progress).progress = percentage
        ViewCompat.requireViewById<TextView>(view, R.id.pd_percent).text = getString(R.string.progress_percent, percentage)
    }

    /**
     * Shows the dialog unless it is shown already or the state is saved.
     */
    fun showSafely(fragmentManager: FragmentManager, tag: String) {
        if (!isAdded && !fragmentManager.isStateSaved) show(fragmentManager, tag)
    }

    fun dismissIfShowing() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
