package app.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.android.main.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The old notifications list: the signed-in user's notifications, page by page, with pull to
 * refresh and an error or empty panel. Written from its callers (NotificationStateObserver,
 * RefreshListener, RetryClickListener).
 */
class NotificationFragment : Fragment() {
    val viewModel: NotificationViewModel by viewModel()

    val adapter = NotificationAdapter()

    private val viewCache = HashMap<Int, View?>()

    /**
     * The view of the layout with viewId, looked up once per view; null while there is no view.
     */
    fun findCachedViewById(viewId: Int): View? {
        val root = view ?: return null
        return viewCache[viewId] ?: root.findViewById<View>(viewId).also { viewCache[viewId] = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = findCachedViewById(R.id.recycler_view) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        (findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(RefreshListener(this))
        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.state.observe(viewLifecycleOwner, NotificationStateObserver<Any>(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
