package app.dialog

import androidx.fragment.app.FragmentManager
import com.`in`.w3d.ui.customviews.MaterialSearchView

/**
 * A tab of the old chooser screens that searches: its host hands it the shared search view
 * (searchView) and makes it the view's listener while the tab is showing. Its own dialogs go to
 * the fragment manager it provides.
 */
abstract class BaseSearchFragment : BaseAdFragment(), MaterialSearchView.OnQueryTextListener,
    MaterialSearchView.SearchViewListener {

    abstract fun provideFragmentManager(): FragmentManager
}
