/*
 * Shows user search results as a vertical list on a white-smoke background and opens a profile
 * screen when a row's action is tapped. Between onViewCreated and onDestroyView it listens for a
 * local follow broadcast. When one comes from another tab, the matching row's follow flag and
 * counts are updated and that row is redrawn. A map from view id to view, built on first use,
 * caches view lookups and is emptied when the view is destroyed.
 */
package com.`in`.w3d.ui.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.ui.BaseListFragment
import app.search.ui.SearchListViewModel
import app.search.ui.SearchUserAdapter
import app.search.ui.UserSearchViewModel
import app.util.MainDispatcherHolder
import app.util.ModelContainerDiffCallback
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.ProfileActivity
import com.w3d.core.models.UserModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap

class SearchUserFragment : BaseListFragment<UserModel>() {

    private var viewCache3: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache3?.clear()
    }

    /**
     * Looks in the cache first and searches the root view only on a miss. A stored null reads the
     * same as a missing entry, so ids that are not found are searched again on every call.
     */
    override fun getCachedView(resId: Int): View? {
        val cache = getViewCache() ?: return null
        var view = cache[resId]
        if (view == null) {
            // Before the view exists or after it is gone, this returns null and stores nothing in
            // the cache.
            val root = this.view ?: return null
            view = root.findViewById(resId)
            cache[resId] = view
        }
        return view
    }
    private fun getViewCache(): HashMap<Int, View?>? {
        if (viewCache3 == null) viewCache3 = HashMap()
        return viewCache3
    }



    private val viewModel: UserSearchViewModel by viewModel()

    override fun initAdapter() {
        adapter = SearchUserAdapter(requireContext(), this, ModelContainerDiffCallback())
    }

    override fun initLayoutManager() {
        layoutManager = LinearLayoutManager(context)
    }

    override fun createViewModel(): SearchListViewModel<UserModel> {
        return viewModel
    }

    /**
     * Opens the profile only when the item and its data are present, and passes the user model as
     * the "user" extra.
     */
    override fun onActionClick(position: Int, view: View?) {
        adapter.getItem(position)?.data?.let {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("user", it)
            startActivity(intent)
        }
    }

    /**
     * Unregistering here matches the registration in onViewCreated. Clearing the cache means views
     * from the destroyed layout are never returned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(followReceiver)
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.run {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white_smoke))
        }

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            followReceiver,
            IntentFilter("com.in.w3d.USER_FOLLOWED_OR_UNFOLLOWED")
        )
    }

    // Copies the new follow state of a user into the matching list item
    private val followReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores broadcasts while the fragment is detached or its activity is finishing.
            if (isAdded && activity?.isFinishing != true) {
                intent?.run {
                    // A broadcast tagged with this tab's own name is skipped, so a change made
                    // from this tab is not applied a second time.
                    if (getStringExtra("tag") == getTabName()) {
                        return
                    }
                    // Scans the adapter on the main thread and updates only the first item whose
                    // id matches. The redraw is posted to the main dispatcher. For example, a
                    // match at index 3 rebinds only row 3.
                    GlobalScope.launch(MainDispatcherHolder.getMainDispatcher()) {
                        (getParcelableExtra("user") as UserModel?)?.run {
                            for (i in 0 until adapter.itemCount) {
                                val model = adapter.getItem(i)
                                if (model?.data?.id == this.id) {
                                    model.data?.isFollowed = this.isFollowed
                                    model.data?.followersCount = this.followersCount
                                    model.data?.followingsCount = this.followingsCount
                                    GlobalScope.launch(MainDispatcherHolder.getMainDispatcher()) {
                                        adapter.notifyItemChanged(i)
                                    }
                                    return@launch
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
