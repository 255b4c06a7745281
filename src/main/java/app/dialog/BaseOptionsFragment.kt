package app.dialog

import androidx.fragment.app.Fragment

/**
 * A page of the old preview pager: it has a default action (its main button), an options sheet
 * and a loading state the pager sets while the page's layers load. Written from its callers, the
 * old PreviewFragment and the pager code that finds the current page.
 */
abstract class BaseOptionsFragment : Fragment() {
    abstract fun onDefaultAction()

    abstract fun showOptions()

    abstract fun setLoading(isLoading: Boolean)
}
