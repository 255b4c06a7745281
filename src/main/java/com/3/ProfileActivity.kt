/*
 * Shows one user's profile, passed as the "user" extra, with a three-column grid of their posts
 * that loads in pages of 21 from the "profile" endpoint as the grid is scrolled. Each page request
 * goes through ApiClient with this activity as callback. onResponse or onError then updates the
 * shared items list, which the grid adapter draws directly, and copies each loaded page into
 * PostsStore under the user's key. The last list entry may be a loading or retry footer, and
 * loadPosts, onResponse and onError move it between those two states. Follow counts stay current
 * through a local broadcast receiver registered in onCreate and removed in onDestroy, while
 * blocking the user runs through ProfileViewModel and the nested listener and observer classes.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.`in`.w3d.ui.activity

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mainui.FinishActivityClickListener
import com.facebook.drawee.view.SimpleDraweeView
import org.koin.viewmodel.resolveViewModel
import com.google.gson.JsonElement
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import app.ui.widgets.GridSpacingDecoration as GridSpacingItemDecoration
import app.ui.widgets.ProgressDialogFragment
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.models.LWPModel
import com.w3d.core.models.UserModel
import androidx.appcompat.content.res.AppCompatResources
import itemclick.ItemClickHelper
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.mainui.BlockUserClickListener
import app.mainui.blockUser
import app.model.ResponseModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import app.login2.LoginDialog
import app.network.ApiClient
import observers.MessageObserver
import popup.ActionPopup
import profile.ProfileMenuClickListener
import app.mainui.ProfileViewModel
import requests.PreviewRequest
import store.PostsKey
import store.PostsStore
import app.ads.util.safeTryCatchCall
import app.util.AppUtils
import app.util.FollowButtonController as FollowButtonHandler
import app.util.ShowToastResourceAction
import app.util.showDialog
import wallpapers.WallpaperGridAdapter

class ProfileActivity : AppCompatActivity(), ItemClickHelper.OnItemClickListener, View.OnClickListener,
    BaseApiHelper.ResponseCallback {

    /**
     * Updates this screen's copy of the user when a follow or unfollow broadcast arrives, and does
     * nothing once the activity is finishing.
     */
    private inner class FollowStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (!isFinishing && intent != null) {
                val user: UserModel? = intent.getParcelableExtra("user")
                // Only a broadcast about the same user id changes the stored counts; a broadcast
                // about another user leaves them alone but can still refresh the button below.
                if (user != null && userModel.id == user.id) {
                    userModel.isFollowed = user.isFollowed
                    userModel.followersCount = user.followersCount
                    userModel.followingsCount = user.followingsCount
                    updateCounts()
                }
                // Broadcasts sent by another screen also refresh the follow button
                if (intent.getStringExtra("tag") != getRequestTag()) {
                    followButtonHandler.refreshButtonAppearance()
                }
            }
        }
    }

    private var loadingView: View? = null
    private var emptyView: View? = null
    private var emptyImage: ImageView? = null
    private var emptyText: TextView? = null
    private var refreshButton: View? = null
    private var layoutManager: GridLayoutManager? = null
    private var adapter: WallpaperGridAdapter? = null
    /**
     * Backing list shared by reference with the grid adapter, so every change here must be
     * followed by the matching notify call; its last entry may be a footer of type -6 or -5 rather
     * than a post.
     */
    private var items: ArrayList<ModelContainer<LWPModel>>? = null
    /**
     * Set while a page request is outstanding, so the scroll listener does not start a second one.
     */
    private var isLoading = false
    /**
     * Offset sent with the next page request, taken from each response's nextIndex; -1 means an
     * empty page came back and scrolling stops asking for more.
     */
    private var nextIndex = 0
    private lateinit var followersCountView: TextView
    private lateinit var followingsCountView: TextView
    private lateinit var likeAndPostCountView: TextView
    /**
     * Public so the nested listener and observer classes can read the shown user's id.
     */
    lateinit var userModel: UserModel
    private lateinit var followButtonHandler: FollowButtonHandler
    /**
     * Looked up in the activity's Koin scope on first use, under a synchronized lazy.
     */
    private val postsStore: PostsStore by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED, PostsStoreProvider(this)
    )
    private val followReceiver: FollowStateReceiver = FollowStateReceiver()

    /**
     * Resolved through the activity's ViewModelStore, so the same instance survives configuration
     * changes; the lazy is unsynchronized, so first access has to come from a single thread, here
     * the main thread.
     */
    val profileViewModel: ProfileViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ProfileViewModelProvider(this)
    )

    /**
     * Lazy initializer that fetches PostsStore from the Koin scope of the given component, with no
     * qualifier or parameters.
     */
    private class PostsStoreProvider(owner: ComponentCallbacks) :
        () -> PostsStore {
        private val owner: ComponentCallbacks = owner
        override fun invoke(): PostsStore {
            return this.owner.getKoinScope().get(PostsStore::class, null, null) as PostsStore
        }
    }

    /**
     * Lazy initializer that resolves ProfileViewModel from the owner's ViewModelStore and default
     * creation extras, using its Koin scope.
     */
    private class ProfileViewModelProvider(owner: ComponentActivity) :
        () -> ProfileViewModel {
        private val owner: ComponentActivity = owner
        override fun invoke(): ProfileViewModel {
            return resolveViewModel(
                ProfileViewModel::class,
                this.owner.viewModelStore,
                null,
                this.owner.defaultViewModelCreationExtras,
                null,
                this.owner.getKoinScope()
            )
        }
    }

    override fun getFragmentManagerCompat(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * Retries a failed page; loadPosts turns the retry footer back into a loading footer and
     * resends the same offset, because a failure leaves nextIndex unchanged.
     */
    override fun onRetry() {
        loadPosts()
    }

    /**
     * Ends a failed page request; visibility 8 is View.GONE, which hides the full-screen loading
     * view.
     */
    override fun onError(e: Throwable?, meta: Any?, requestKey: Int) {
        if (!isFinishing) {
            isLoading = false
            loadingView!!.visibility = 8
            // A failed page turns the loading footer (-6) into a retry footer (-5)
            if (items!!.size > 0 && items!![items!!.size - 1].type == -6) {
                items!![items!!.size - 1].type = -5
                adapter!!.notifyItemChanged(items!!.size - 1)
            }
            // With nothing loaded there is no footer to show the failure in, so the empty view and
            // its refresh button are shown instead.
            if (items!!.isEmpty()) {
                emptyView!!.visibility = 0
                emptyImage!!.setImageResource(2131231060)
                emptyText!!.text = getString(2131886614)
                refreshButton!!.visibility = 0
            }
        }
    }

    override fun onCancelled() {}

    /**
     * Failures reported with an error code and body take the same path as thrown errors, with no
     * throwable.
     */
    override fun onFailure(errorCode: Int, errorJson: String, meta: Any?, requestKey: Int) {
        onError(null as Throwable?, meta, requestKey)
    }

    /**
     * Parses a page of posts and adds it to the grid. For example, with an empty list and a
     * 21-item page whose nextIndex is 21, the store is replaced, the posts fill positions 0 to 20,
     * and the next request uses offset 21.
     */
    override fun onResponse(responseJson: JsonElement, meta: Any?, requestKey: Int) {
        if (!isFinishing) {
            val pagedResponse: ResponseModel<ModelContainer<LWPModel>>? =
                ApiClient.fromJsonElement(
                    responseJson,
                    ResponseModel.LWP_MODEL_CONTAINER_TYPE
                )
            isLoading = false
            // isLoading is already cleared at this point, so an unparsable response leaves no
            // request marked as in flight.
            if (pagedResponse == null) {
                return;
            }
            // An empty list means this is the first page, so the store's list for this user is
            // replaced rather than appended to.
            if (items!!.isEmpty()) {
                postsStore.replace(PostsKey.User(userModel.userId), pagedResponse.response, true)
            } else {
                postsStore.append(PostsKey.User(userModel.userId), pagedResponse.response)
            }
            // Drops the loading footer before the new posts go in; after removal items.size equals
            // the footer's old index, for example 21 when 21 posts are loaded.
            if (items!!.size > 0 && items!![items!!.size - 1].type == -6) {
                items!!.removeAt(items!!.size - 1)
                adapter!!.notifyItemRemoved(items!!.size)
            }
            loadingView!!.visibility = 8
            nextIndex = pagedResponse.nextIndex
            if (pagedResponse.response.isNotEmpty()) {
                items!!.addAll(pagedResponse.response)
                // The insert range starts at the old size, so with 21 posts and another 21-item
                // page this is notifyItemRangeInserted(21, 21).
                adapter!!.notifyItemRangeInserted(
                    items!!.size - pagedResponse.response.size,
                    pagedResponse.response.size
                )
                return
            }
            // An empty page marks the end, and the scroll listener stops requesting while
            // nextIndex is -1.
            nextIndex = -1
        }
    }

    /**
     * Opens the preview at the tapped grid position within this user's posts.
     */
    override fun onItemClick(position: Int, view: View) {
        val request = PreviewRequest.UserPosts(userModel.userId, position)
        val intent = Intent(this, PreviewActivity::class.java)
        intent.putExtra("preview_request_model", request)
        intent.putExtra("launched_from", "ProfileActivity_onItemClicked")
        startActivity(intent)
    }

    /**
     * Unique per activity instance; it is given to the follow button handler and compared with the
     * "tag" extra of follow broadcasts.
     */
    override fun getRequestTag(): String {
        return ProfileActivity::class.java.name + hashCode()
    }

    /**
     * The followers count and its companion view open the list with index 2, the followings count
     * and its companion open it with index 1, and the refresh button reloads from the current
     * offset.
     */
    override fun onClick(view: View) {
        when (view.id) {
            2131362813, 2131362814 -> openUserDialog(false)
            2131362815, 2131362816 -> openUserDialog(true)
            2131362845 -> loadPosts()
        }
    }

    override fun onDialogCancelled(requestId: Int) {}

    override fun onDialogDismissed(requestId: Int) {}

    /**
     * Exits at once when no user extra is given. Otherwise it wires up the views, the grid and its
     * paging scroll listener, starts the first page load, and then registers the follow receiver
     * and the view-model observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558436 as Int)
        val user = intent.getParcelableExtra<UserModel?>("user")
        if (user == null) {
            finish()
            return
        }
        userModel = user
        val profilePic: SimpleDraweeView = findViewById(2131362350)!!
        profilePic.hierarchy.setPlaceholderImage(AppCompatResources.getDrawable(this, 2131231013))
        val nameText: TextView = findViewById(2131362848)!!
        emptyView = findViewById(2131362582)
        loadingView = findViewById(2131362540)
        emptyImage = findViewById(2131362325)
        emptyText = findViewById(2131362812)
        refreshButton = findViewById(2131362845)
        val recyclerView: RecyclerView = findViewById(2131362554)!!
        nameText.text = userModel.name
        profilePic.setImageURI(userModel.profilePic)
        // The full-screen loading view covers the first page; later pages use the in-list footer
        // instead.
        loadingView!!.visibility = View.VISIBLE
        refreshButton!!.setOnClickListener(this)
        followButtonHandler = FollowButtonHandler(supportFragmentManager, findViewById<AppCompatButton>(2131361937)!!, userModel, getRequestTag())
        followersCountView = findViewById(2131362814)!!
        followingsCountView = findViewById(2131362816)!!
        likeAndPostCountView = findViewById(2131362824)!!
        followersCountView.setOnClickListener(this)
        followingsCountView.setOnClickListener(this)
        findViewById<View>(2131362813)!!.setOnClickListener(this)
        findViewById<View>(2131362815)!!.setOnClickListener(this)
        // The same list instance goes to the adapter, so later changes to items appear in the grid
        // after the notify calls.
        items = ArrayList()
        layoutManager =
            GridLayoutManager(this as Context, 3)
        adapter =
            WallpaperGridAdapter(
                this,
                items!!,
                this
            )
        val gridLayoutManager: GridLayoutManager = layoutManager!!
        // Loading (-6) and retry (-5) footers span the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A footer takes all 3 columns, so a footer after 21 posts fills the eighth row on
                // its own.
                return if (items!![position].type == -6 || items!![position].type == -5) 3 else 1
            }
        }
        // The same spacing dimension is passed for both spacing arguments, and 3 matches the span
        // count.
        val itemLength = resources.getDimensionPixelOffset(2131165959)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(
            itemLength,
            itemLength,
            3,
            false
        ))
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = layoutManager!!.findFirstVisibleItemPosition()
                // Loads the next page when the visible range gets within two items of the end. For
                // example, 12 visible children starting at position 8 reach 20 out of 21 items,
                // and 20 >= 19. A retry footer at the end stops automatic loading until a retry.
                if (layoutManager!!.childCount + first >= layoutManager!!.itemCount - 2 && !isLoading && nextIndex > -1) {
                    if (items!!.size > 0 && items!![items!!.size - 1].type != -5) {
                        isLoading = true
                        // isLoading is set before posting so later scroll callbacks don't queue
                        // duplicate loads; the load is posted because RecyclerView rejects adapter
                        // changes made inside a scroll callback.
                        recyclerView.post { loadPosts() }
                    }
                }
            }
        })
        nextIndex = 0
        loadPosts()
        updateCounts()
        // Registered only after userModel is set, because onReceive reads it.
        LocalBroadcastManager.getInstance(this as Context)
            .registerReceiver(followReceiver, IntentFilter("com.in.w3d.USER_FOLLOWED_OR_UNFOLLOWED"))
        findViewById<View>(2131362318)!!.setOnClickListener(FinishActivityClickListener(this))
        val buttonPlayPause: ImageView = findViewById(2131362307)!!
        buttonPlayPause.setOnClickListener(ProfileMenuClickListener(buttonPlayPause, this, 0))
        // events drives the block confirmation dialog, and messages are shown through
        // MessageObserver.
        profileViewModel.events.observe(this, BlockUserObserver(this))
        profileViewModel.messages.observe(this, MessageObserver(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this as Context)
            .unregisterReceiver(followReceiver)
    }

    /**
     * Opens the follower or following list for this user in FullFragmentActivity; showFollowings
     * true stores index 1 and false stores index 2.
     */
    private fun openUserDialog(showFollowings: Boolean) {
        val bundle = Bundle()
        bundle.putInt("dialog_open_index", if (showFollowings) 1 else 2)
        bundle.putString("user", userModel.userId)
        val intent = Intent(this, FullFragmentActivity::class.java)
        intent.putExtra("ActivityOpenFor", "COMMENT_DIALOG_OR_LIKE_DIALOG")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Requests 21 posts from nextIndex, then shows progress. With posts already shown it puts a
     * loading footer at the end, turning a retry footer back or appending a new one; otherwise it
     * shows the full-screen loading view.
     */
    private fun loadPosts() {
        isLoading = true
        emptyView!!.visibility = 8
        val map = HashMap<String?, String?>()
        map.put("user_id", userModel.userId)
        map.put("offset", Integer.toString(nextIndex))
        map.put("limit", Integer.toString(21))
        ApiClient.request(
            0,
            this,
            null,
            "profile",
            map
        )
        if (items!!.isNotEmpty()) {
            if (items!![items!!.size - 1].type == -5) {
                items!![items!!.size - 1].type = -6
                adapter!!.notifyItemChanged(items!!.size - 1)
            } else if (items!![items!!.size - 1].type != -6) {
                val m: ModelContainer<LWPModel> = ModelContainer()
                m.type = -6
                items!!.add(m)
                adapter!!.notifyItemInserted(items!!.size - 1)
            }
            loadingView!!.visibility = 8
            return
        }
        loadingView!!.visibility = 0
    }

    /**
     * Shows the counts held in userModel; called on create and after each broadcast about this
     * user.
     */
    private fun updateCounts() {
        followersCountView.text = userModel.followersCount.toString()
        followingsCountView.text = userModel.followingsCount.toString()
        likeAndPostCountView.text = AppUtils.formatPostAndLikeCount(
            userModel.postCount,
            userModel.likeCount
        )
    }

    /**
     * Asks to confirm a requested block of the shown user (the view model's events); the dialog's
     * confirm button blocks through BlockUserClickListener.
     */
    class BlockUserObserver(val activity: ProfileActivity) : Observer<Boolean> {
        /**
         * Only a true event opens the dialog, and none opens once the activity is finishing.
         */
        override fun onChanged(value: Boolean) {
            if (!value || activity.isFinishing) return
            val dialog = MessageDialog.Builder().apply {
                setButtonListener(BlockUserClickListener(this@BlockUserObserver))
                setTitle(R.string.block_user_title)
                setMessage(R.string.block_user_message)
                setLeftButtonText(R.string.str_cancel)
                setRightButtonText(R.string.block_user)
            }.build()
            showDialog(dialog, activity.supportFragmentManager, "BlockUserDialog")
        }
    }

    /**
     * Shows the login dialog each time it is invoked.
     */
    class LoginDialogLauncher(activity: ProfileActivity) :
        () -> Unit {
        private val activity: ProfileActivity = activity
        override fun invoke() {
            showDialog(LoginDialog(), activity.supportFragmentManager, "LoginDialog_showLoginDialog")
        }
    }

    /**
     * Blocks the shown user while a progress dialog that cannot be cancelled is on screen.
     */
    class UserActionClickListener(activity: ProfileActivity) :
        ActionPopup.ActionClickListener() {
        class UserActionResultCallback(progressDialog: ProgressDialogFragment, activity: ProfileActivity) :
            (Boolean) -> Unit {
            private val progressDialog: ProgressDialogFragment = progressDialog
            private val activity: ProfileActivity = activity
            /**
             * Dismisses the progress dialog first; on success the profile closes, otherwise a
             * toast is shown through safeTryCatchCall.
             */
            override fun invoke(succeeded: Boolean) {
                progressDialog.dismissIfShowing()
                if (succeeded) {
                    activity.finish()
                    return;
                }
                safeTryCatchCall(ShowToastResourceAction(2131886769), null)
            }
        }

        private val activity: ProfileActivity = activity
        override fun onClick(view: View) {
            val progressDialog = ProgressDialogFragment()
            progressDialog.isCancelable = false
            progressDialog.arguments = Bundle().apply { putBoolean("progress_only", true) }
            progressDialog.cancelAction = null
            progressDialog.showSafely(activity.supportFragmentManager, "ProgressDialog")
            val viewModel: ProfileViewModel = activity.profileViewModel
            val userId = activity.userModel.userId
            val resultCallback = UserActionResultCallback(progressDialog, activity)
            // The block coroutine runs in the view model's scope, so it is cancelled when the view
            // model is cleared rather than when the activity is destroyed.
            if (userId != null) {
                viewModel.viewModelScope.launch {
                    blockUser(userId, viewModel, resultCallback)
                }
            }
        }
    }
}
