/*
 * Shows a paged grid of the current user's wallpapers fetched through ApiClient. onViewCreated
 * sets up the adapter and a scroll listener, then calls refresh, which clears the list and calls
 * load. load sends offset nextIndex with limit 21, and the request ends in onResponse or onError.
 * The last row of items may be a full-width footer: -6 while a page loads, or -5 after a failure,
 * which onRetry turns back into -6. isLoading and nextIndex (-1 once the list has ended) decide
 * whether scrolling may start the next load.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ResponseModel
import app.network.ApiClient
import app.util.UserManagerImpl
import com.google.gson.JsonElement
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.models.LWPModel
import itemclick.ItemClickHelper
import wallpapers.WallpaperGridAdapter

/**
 * A tab of the old profile (ProfileFragment): a grid of the signed-in user's wallpapers from the
 * server list its "append_url" argument names ("profile" for the posts, "favorites"), 21 a page,
 * with the loading (-6) and retry (-5) rows of WallpaperGridAdapter. refresh loads it anew.
 * Written from its caller (ProfileFragment).
 */
class ProfileSectionFragment : BaseAdFragment(), ItemClickHelper.OnItemClickListener, BaseApiHelper.ResponseCallback {
    /**
     * Holds wallpapers plus at most one trailing footer row with a negative type.
     */
    private val items = ArrayList<ModelContainer<LWPModel>>()
    private var adapter: WallpaperGridAdapter? = null
    /**
     * The server offset of the next page: 0 after refresh, then the page's nextIndex, and -1 once
     * a page comes back empty, which stops scroll loading.
     */
    private var nextIndex = 0
    /**
     * Set in load and cleared in onResponse or onError, so scrolling cannot start a second request
     * while one is pending.
     */
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_section, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Footer rows (-6 or -5) take all 3 columns.
            override fun getSpanSize(position: Int) = if (items[position].type < 0) 3 else 1
        }
        adapter = WallpaperGridAdapter(context, items, this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires when the last visible position is within two of the end; with 21 items,
                // position 19 triggers it. A -5 footer blocks this, so only its retry reloads. The
                // load is posted rather than run inside the scroll callback, because it changes
                // the adapter.
                if (!isLoading && nextIndex > -1 && items.lastOrNull()?.type != -5 &&
                    layoutManager.findLastVisibleItemPosition() >= items.size - 2) {
                    recyclerView.post { load() }
                }
            }
        })
        refresh()
    }

    /** Loads the list anew from its first page. */
    fun refresh() {
        // With no view, the adapter and grid do not exist yet; onViewCreated calls this again.
        if (view == null) return
        nextIndex = 0
        items.clear()
        adapter?.notifyDataSetChanged()
        load()
    }

    private fun load() {
        // With nobody signed in, no request is sent and isLoading stays false.
        val user = UserManagerImpl.currentUser
        if (user == null) {
            progressView?.visibility = View.GONE
            return
        }
        isLoading = true
        // The first page shows the full-screen progress. Later pages reuse a -5 row as the loading
        // row, or append one unless a -6 row is already last.
        if (items.isEmpty()) {
            progressView?.visibility = View.VISIBLE
        } else if (items.last().type == -5) {
            items.last().type = -6
            adapter?.notifyItemChanged(items.size - 1)
        } else if (items.last().type != -6) {
            items.add(ModelContainer<LWPModel>().apply { type = -6 })
            adapter?.notifyItemInserted(items.size - 1)
        }
        val params = hashMapOf<String?, String?>("user_id" to user.userId, "offset" to nextIndex.toString(), "limit" to "21")
        ApiClient.request(0, this, null, arguments?.getString("append_url") ?: "profile", params)
    }

    override fun onResponse(json: JsonElement?, payload: Any?, requestCode: Int) {
        // A reply that arrives after the fragment is detached is dropped.
        if (!isAdded) return
        isLoading = false
        progressView?.visibility = View.GONE
        val page: ResponseModel<ModelContainer<LWPModel>> =
            ApiClient.fromJsonElement(json, ResponseModel.LWP_MODEL_CONTAINER_TYPE) ?: return onError(null, payload, requestCode)
        if (items.lastOrNull()?.type == -6) {
            // After removal, items.size is the removed row's old index.
            items.removeAt(items.size - 1)
            adapter?.notifyItemRemoved(items.size)
        }
        nextIndex = if (page.response.isEmpty()) -1 else page.nextIndex
        items.addAll(page.response)
        // The range starts at the old size; 21 items plus 21 new gives an insert at 21, count 21.
        adapter?.notifyItemRangeInserted(items.size - page.response.size, page.response.size)
    }

    override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) {
        if (!isAdded) return
        isLoading = false
        progressView?.visibility = View.GONE
        // Only a later page has a footer to turn into retry; a failed first page just hides the
        // progress.
        if (items.lastOrNull()?.type == -6) {
            items.last().type = -5
            adapter?.notifyItemChanged(items.size - 1)
        }
    }

    override fun onFailure(errorCode: Int, errorMsg: String?, payload: Any?, requestCode: Int) = onError(null, payload, requestCode)

    /** A tapped wallpaper opens nothing: its caller names no screen for it. */
    override fun onItemClick(position: Int, view: View) {}

    override fun onRetry() = load()

    override fun getFragmentManagerCompat(): FragmentManager = childFragmentManager

    /**
     * hashCode keeps the tag distinct for each instance.
     */
    override fun getRequestTag(): String = ProfileSectionFragment::class.java.name + hashCode()

    override fun onCancelled() {}

    override fun onDialogCancelled(requestId: Int) {}

    override fun onDialogDismissed(requestId: Int) {}
}
