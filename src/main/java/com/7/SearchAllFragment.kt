/*
 * Shows a search result list whose rows are sections of type 13, 14 or 15, backed by a view model
 * resolved through Koin, and turns taps on those rows into a tab switch in the parent fragment, a
 * preview launch at a fixed index, or a profile screen. The parent fragment must implement
 * SearchAllDelegate before attach finishes. A local broadcast receiver lives from onViewCreated to
 * onDestroyView and copies follow data from broadcast users onto matching users in the first user
 * section. Views looked up by id are cached in a map that is emptied when the view is destroyed.
 */
package com.`in`.w3d.ui.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.util.safeTryCatchCall as safeTryCatchCallWithDefaults
import app.preview.FeedRequest.SearchAllFeedModel
import app.preview.FeedRequest.SearchOfficialModel
import app.search.ui.BaseListFragment
import app.search.ui.SearchAllAdapter
import app.search.ui.SearchAllSource
import app.search.ui.SearchListViewModel
import app.ui.widgets.GridSpacingDecoration
import app.util.MainDispatcherHolder
import app.util.ModelContainerDiffCallback
import com.`in`.w3d.R
import com.`in`.w3d.model.SearchAllModel
import com.`in`.w3d.ui.activity.ProfileActivity
import com.`in`.w3d.ui.preview.PreviewActivity
import com.w3d.core.models.UserModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchAllFragment : BaseListFragment<SearchAllModel>() {

    /**
     * Resolved on first access only; LazyThreadSafetyMode.NONE uses no locking, so the same
     * instance backs createViewModel and the query read on clicks.
     */
    private val viewModel: Lazy<SearchAllSource> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchAllSource>()
    }

    /**
     * Implemented by the parent fragment so a section's see-all tap can switch it to another tab
     * by index.
     */
    interface SearchAllDelegate {
        fun selectTab(tab: Int)
    }

    private var delegate: SearchAllDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the parent does not implement the interface, including when there is no
        // parent fragment at all, since the cast then yields null.
        this.delegate = (parentFragment as? SearchAllDelegate ?: throw RuntimeException("Parent fragment should implement SearchAllDelegate"))
    }

    /**
     * Dropped on detach so taps after detach reach no delegate through the null-safe calls.
     */
    override fun onDetach() {
        super.onDetach()
        delegate = null
    }

    override fun createViewModel(): SearchListViewModel<SearchAllModel> {
        return viewModel.value

    }

    override fun initAdapter() {
        adapter = SearchAllAdapter(requireContext(), this, ModelContainerDiffCallback())
    }

    override fun initLayoutManager() {
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * The clicked view id picks the action and the row type picks the target; for example, view1
     * in a type 13 row opens an official search preview for the current query starting at index 1,
     * while view1 in a type 15 row opens the second user's profile. A null query makes the !!
     * throw inside the wrapping call.
     */
    override fun onActionClick(position: Int, view: View?) {
        safeTryCatchCallWithDefaults({
            adapter.getItem(position)?.let { container ->
                // item types: 13 wallpapers, 14 feeds, 15 users
                when (view?.id) {
                    // Maps row type to tab index: 13 goes to tab 1, 14 to tab 2 and 15 to tab 3.
                    R.id.tvSeeAll -> {
                        when (container.type) {
                            14 -> {
                                delegate?.selectTab(2)
                            }
                            13 -> {
                                delegate?.selectTab(1)
                            }
                            15 -> {
                                delegate?.selectTab(3)
                            }
                        }
                    }
                    R.id.view0 -> {
                        when (container.type) {
                            14 -> {
                                PreviewActivity.launch(activity, SearchAllFeedModel(viewModel.value.query!!, 0), "SearchAllFragment_onItemClicked_view_1_SEARCH_FEED")

                            }
                            13 -> {
                                PreviewActivity.launch(activity, SearchOfficialModel(viewModel.value.query!!, 0), "SearchAllFragment_onItemClicked_view_1_SEARCH_WALLPAPER")

                            }
                            15 -> {
                                // get(0) on an empty user list throws rather than returning null;
                                // a null list or null user reaches openProfile as null.
                                openProfile(container.data?.userList?.get(0)?.data)
                            }
                        }
                    }
                    R.id.view1 -> {
                        when (container.type) {
                            14 -> {
                                PreviewActivity.launch(activity, SearchAllFeedModel(viewModel.value.query!!, 1), "SearchAllFragment_onItemClicked_view_2_SEARCH_FEED")

                            }
                            13 -> {
                                PreviewActivity.launch(activity, SearchOfficialModel(viewModel.value.query!!, 1), "SearchAllFragment_onItemClicked_view_2_SEARCH_WALLPAPER")

                            }
                            15 -> {
                                openProfile(container.data?.userList?.get(1)?.data)
                            }
                        }
                    }
                    R.id.view2 -> {
                        when (container.type) {
                            14 -> {
                                PreviewActivity.launch(activity, SearchAllFeedModel(viewModel.value.query!!, 2), "SearchAllFragment_onItemClicked_view_3_SEARCH_FEED")
                            }
                            13  -> {
                                PreviewActivity.launch(activity, SearchOfficialModel(viewModel.value.query!!, 2), "SearchAllFragment_onItemClicked_view_3_SEARCH_WALLPAPER")
                            }
                            15 -> {
                                openProfile(container.data?.userList?.get(2)?.data)
                            }
                        }
                    }
                }
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(R.id.recycler_view) as RecyclerView).addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.item_space_1dp),
                resources.getDimensionPixelOffset(R.dimen.item_space_14dp), 2, true))

        // Registered per view and unregistered in onDestroyView, so follow updates are only
        // applied while a view exists.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(followReceiver, IntentFilter("com.in.w3d.USER_FOLLOWED_OR_UNFOLLOWED"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(followReceiver)
        // Emptied so views from the destroyed hierarchy are not returned after the view is
        // recreated.
        viewCache2?.clear()
    }

    /**
     * Does nothing for a null user; otherwise passes the user as the "user" extra.
     */
    private fun openProfile(userModel: UserModel?) {
        userModel?.let {
            val profile = Intent(context, ProfileActivity::class.java)
            profile.putExtra("user", userModel)
            startActivity(profile)
        }
    }

    /**
     * Applies follow changes broadcast elsewhere to the users shown here, so follow state and
     * counts stay in step without reloading.
     */
    private val followReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Skips work once the fragment is removed or its activity is finishing, and ignores a
            // missing intent.
            if (isAdded && !(activity?.isFinishing == true) && intent != null) {
                // broadcasts carrying this fragment's own tag are ignored
                if (intent.getStringExtra("tag") != getTabName()) {
                    GlobalScope.launch(MainDispatcherHolder.getMainDispatcher()) {
                        val followedUser: UserModel? = intent.getParcelableExtra("user")
                        if (followedUser != null) {
                            // Only the first row of type 15 is examined: the break runs after that
                            // row whether or not a user matched.
                            for (i in 0 until adapter.itemCount) {
                                if (adapter.getItem(i)?.type == 15) {
                                    val model = adapter.getItem(i)?.data?.userList?.firstOrNull {
                                        // Matching uses UserModel equality, so the result depends
                                        // on how that type defines equals.
                                        it.data == followedUser
                                    }
                                    if (model != null) {
                                        // Copies only the follow flag and the two counts onto the
                                        // shown model, then refreshes that single row.
                                        model.data?.isFollowed = followedUser.isFollowed
                                        model.data?.followersCount = followedUser.followersCount
                                        model.data?.followingsCount = followedUser.followingsCount
                                        // Adapter notifications are posted to the main dispatcher
                                        // after the model has been updated.
                                        GlobalScope.launch(MainDispatcherHolder.getMainDispatcher()) {
                                            adapter.notifyItemChanged(i)
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys are view ids; created on first lookup in getCachedView rather than at construction.
     */
    private var viewCache2: HashMap<Int?, View?>? = null
    override fun getCachedView(viewId: Int): View? {
        if (viewCache2 == null) viewCache2 = hashMapOf()
        // On a first call for an id the view is found in the current hierarchy and stored; later
        // calls return the stored view. When the fragment has no view, null is returned and
        // nothing is cached.
        return viewCache2?.get(viewId) ?: view?.findViewById<View>(viewId)?.also {
            viewCache2?.put(viewId, it)
        }
    }

    /**
     * Empties the cache but keeps the map, so later lookups refill it from the current view.
     */
    override fun clearViewCache() {
        viewCache2?.clear()
    }

}
