package app.search.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.holder.BaseHolder
import com.`in`.w3d.R

/**
 * A tab of the old search: the paged results of its view model (createViewModel) in a list
 * (recycler_view) with the adapter and layout manager the tab sets up (initAdapter,
 * initLayoutManager), a spinner while the first page loads, and the rows' taps to the tab (it is
 * their ActionListener). Views are looked up through the tab's own cache (getCachedView). Written
 * from its callers, SearchAllFragment and SearchUserFragment.
 */
abstract class BaseListFragment<T : Parcelable> : Fragment(), BaseHolder.ActionListener {

    lateinit var adapter: BaseAdapter<T>
    lateinit var layoutManager: RecyclerView.LayoutManager

    abstract fun createViewModel(): SearchListViewModel<T>

    abstract fun initAdapter()

    abstract fun initLayoutManager()

    abstract fun getCachedView(viewId: Int): View?

    abstract fun clearViewCache()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initLayoutManager()
        val list = getCachedView(R.id.recycler_view) as RecyclerView
        list.layoutManager = layoutManager
        list.adapter = adapter
        val viewModel = createViewModel()
        viewModel.list.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.initialLoadState.observe(viewLifecycleOwner) {
            getCachedView(R.id.progressBar)?.visibility = if (it == LoadState.LOADING) View.VISIBLE else View.GONE
        }
    }

    /**
     * The tab's name, from its "tab" argument: follow changes made from this tab carry it.
     */
    override fun getTabName(): String? = arguments?.getString("tab")

    override val dialogFragmentManager: FragmentManager?
        get() = if (isAdded) childFragmentManager else null
}
