package ud

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog.WallpaperListFragment
import com.`in`.w3d.R
import com.`in`.w3d.utils.CommonUtils

/**
 * The old main screen's search page: the search field's keyboard action shows the wallpapers
 * for what was typed (the "search" list with the text as its "query" argument).
 */
class SearchFragment : Fragment(), TextView.OnEditorActionListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.search_results }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH || !isAdded) return false
        val query = v.text.toString().trim()
        if (query.isEmpty()) return true
        CommonUtils.hideKeyboard(v)
        val results = WallpaperListFragment.newInstance("search", 0)
        results.requireArguments().putString("query", query)
        childFragmentManager.beginTransaction().replace(R.id.search_results, results).commit()
        return true
    }
}
