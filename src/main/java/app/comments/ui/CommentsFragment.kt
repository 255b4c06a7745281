/*
 * Shows the paged comments for the wallpaper container passed in the arguments, and lets the user
 * post, edit, delete, report, copy or open the author of a comment. Pages come from ApiClient.get,
 * and its results return through onSuccess2, onError and onStatusError, which append rows or swap
 * the footer row. Local changes to the list happen at once, and the matching request is sent
 * afterwards without waiting for its result. The comments list is the same instance the adapter
 * renders, so every change is followed by a matching notify call. onItemClick stores
 * selectedPosition, and the menu handlers in onClick and the edit path of postComment read it.
 */
package app.comments.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonElement
import com.`in`.w3d.R
import com.`in`.w3d.model.CommentModel
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.ui.activity.ProfileActivity
import com.w3d.core.R as CoreR
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.models.LWPModel
import app.login2.LoginDialog
import app.model.CommentRequestModel
import app.model.ResponseModel
import app.model.folder.isOwned
import app.ads.util.orFalse
import app.ads.util.safeTryCatchCall as safeTryCatchCallWithDefaults
import app.network.ApiClient
import app.feed.adapter.CommentAdapter
import app.dialog.MessageDialog
import app.dialog.OptionsBottomSheet
import app.feed.holder.ActionListener
import app.util.BroadcastSender
import app.util.ShowToastTextAction
import app.util.UserManagerImpl
import app.util.dismissDialog
import app.util.showDialog
import okhttp3.RequestBody

// Container types used in the list: 12 = comment, -6 = loading footer, -5 = error footer
class CommentsFragment : Fragment(), ActionListener, BaseApiHelper.ApiCallback, View.OnClickListener {
    /**
     * Guards against overlapping page loads: loadComments sets it, and onSuccess2 and onError
     * clear it. The scroll listener checks it before starting a load.
     */
    private var isLoading: Boolean = false
    /**
     * Set by the edit menu item and cleared by cancel or a finished edit; while it is true,
     * postComment rewrites the selected comment instead of adding a new one.
     */
    private var isEditing: Boolean = false
    /**
     * Offset sent as "offset" on the next page request, taken from each response; -1 marks the
     * end, and the scroll listener then stops loading.
     */
    private var nextIndex: Int = 0
    /**
     * Read from the "index" argument and passed unchanged with every comment broadcast.
     */
    private var commentIndex: Int = -1
    /**
     * Row picked in onItemClick, stays -1 until the first pick; the report, delete, edit and copy
     * handlers and the edit path all index comments with it.
     */
    private var selectedPosition: Int = -1
    /**
     * Created on first use and then reused, so the visibility and added checks in onItemClick can
     * stop it being shown twice.
     */
    private var optionsDialog: OptionsBottomSheet? = null
    private lateinit var adapter: CommentAdapter
    /**
     * Set in onCreate from the "lwp_model_container" argument; its data supplies the key sent with
     * every request and the comment count.
     */
    private lateinit var modelContainer: ModelContainer<LWPModel>
    /**
     * Holds comment rows (type 12) plus at most one footer row, which is always kept last.
     */
    private val comments = ArrayList<ModelContainer<CommentModel>>()

    // The layout's views, looked up by id (kotlinx.android.synthetic did it before)
    private val et_new_comment: EditText get() = ViewCompat.requireViewById(requireView(), R.id.et_new_comment)
    private val root_editing_layout: View get() = ViewCompat.requireViewById(requireView(), R.id.root_editing_layout)
    private val root_error: View get() = ViewCompat.requireViewById(requireView(), R.id.root_error)
    private val iv_empty: ImageView get() = ViewCompat.requireViewById(requireView(), R.id.iv_empty)
    private val tv_error_message: TextView get() = ViewCompat.requireViewById(requireView(), R.id.tv_error_message)
    private val tv_retry: View get() = ViewCompat.requireViewById(requireView(), R.id.tv_retry)
    private val recycler_view: RecyclerView get() = ViewCompat.requireViewById(requireView(), R.id.recycler_view)
    private val progressBar: View get() = ViewCompat.requireViewById(requireView(), R.id.progressBar)
    private val iv_user: SimpleDraweeView get() = ViewCompat.requireViewById(requireView(), R.id.iv_user)
    private val iv_post_comment: View get() = ViewCompat.requireViewById(requireView(), R.id.iv_post_comment)
    private val tv_cancel: View get() = ViewCompat.requireViewById(requireView(), R.id.tv_cancel)

    /**
     * Chooses the menu by who is looking: the comment's own author gets comment_menu, the owner of
     * the wallpaper gets the delete menu, and anyone else gets the report menu. Any exception,
     * such as an out-of-range position, is swallowed.
     */
    override fun onItemClick(position: Int) {
        try {
            if (optionsDialog == null) optionsDialog = OptionsBottomSheet()
            val dialog = optionsDialog
            if (dialog != null && !dialog.isVisible && !dialog.isAdded) {
                val bundle = Bundle()
                selectedPosition = position
                val comment = comments[position].data
                // Compares the comment's user with the signed-in user using equals, so a null
                // author never matches a signed-in user.
                if (comment?.user == UserManagerImpl.currentUser) {
                    bundle.putInt("menu_id", R.menu.comment_menu)
                } else {
                    if (modelContainer.data?.isOwned().orFalse()) bundle.putInt(
                        "menu_id",
                        R.menu.comment_delete_menu
                    ) else bundle.putInt("menu_id", R.menu.comment_report_menu)
                }
                dialog.arguments = bundle
                showDialog(dialog, childFragmentManager, "OptionsDialog")
            }
        } catch (ex: Exception) {
        }
    }


    override fun onTutorialDone() {}

    /**
     * Opens the profile screen of the comment's author, with the user passed as the "user" extra.
     */
    override fun onActionClick(position: Int, view: View?) {
        val in_ = Intent(context, ProfileActivity::class.java)
        in_.putExtra("user", comments[position].data?.user)
        context?.let {
            it.startActivity(in_)
        }
    }

    override fun getTabName(): String? {
        return ""
    }

    /**
     * Dialogs opened through ActionListener are placed in this fragment's child manager.
     */
    override val dialogFragmentManager: FragmentManager
        get() = childFragmentManager

    /**
     * Handles this fragment's own buttons and also the menu item ids that come back from the
     * options sheet.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Posting needs a signed-in user; otherwise a login dialog is shown, with
            // UserRefreshAction as its listener.
            R.id.iv_post_comment -> if (UserManagerImpl.isSignedIn()) {
                postComment()
            } else {
                safeTryCatchCallWithDefaults({
                    val dialog = LoginDialog()
                    dialog.onLoginListener = UserRefreshAction(this@CommentsFragment)
                    showDialog(
                        dialog,
                        childFragmentManager,
                        "LoginDialog_comment"
                    )
                })
            }
            // Reporting dismisses the sheet and asks for confirmation in a dialog hosted by the
            // parent fragment, so nothing appears when there is no parent.
            R.id.item_report, R.id.tv_report -> {
                optionsDialog?.let { dismissDialog(it) }
                val builder = MessageDialog.Builder()
                builder.buttonListener = object : MessageDialog.ButtonListener() {
                    override fun onRightClick(view: View) {
                        if (selectedPosition > -1) {
                            // Fire-and-forget report request: no callback is passed, and the row
                            // is removed at once whatever the server answers.
                            ApiClient.post(
                                "comment/report",
                                null,
                                comments[selectedPosition].data,
                                0,
                                HashMap()
                            )
                            safeTryCatchCallWithDefaults(ShowToastTextAction(getString(CoreR.string.comment_reported)))
                            // The removal and the notify use the same index, so the adapter stays
                            // in step with the list.
                            comments.removeAt(selectedPosition)
                            adapter.notifyItemRemoved(selectedPosition)
                        }
                    }
                }
                builder.iconResource = R.drawable.ic_report
                builder.setTitle(R.string.report_comment_title)
                builder.setMessage(R.string.report_comment_desc)
                builder.setLeftButtonText(R.string.cancel)
                builder.setRightButtonText(R.string.yes)
                builder.viewToBlurId = R.id.cl_comments_fragment
                builder.isChildViewOfDialogFragment = true
                builder.theme = R.style.AlertDialogStyle
                val alertDialog = builder.build()
                parentFragment?.let {
                    showDialog(
                        alertDialog,
                        it.childFragmentManager,
                        "deleteEveryWhereDialog"
                    )
                }
            }
            // Deletion sends an HTTP DELETE whose body is the comment serialized to JSON, then
            // updates the list and the count locally.
            R.id.item_delete -> {
                optionsDialog?.let { dismissDialog(it) }
                val builder1 = MessageDialog.Builder()
                builder1.buttonListener = object : MessageDialog.ButtonListener() {
                    override fun onRightClick(view: View) {
                        if (selectedPosition > -1) {
                            val commentModel = comments[selectedPosition].data
                            val headers = HashMap<String, String>()
                            // The Retrofit instance is created lazily here, because the create
                            // call below dereferences it.
                            if (BaseApiHelper.retrofit == null) {
                                ApiClient.initialize()
                            }
                            ApiClient.execute(
                                BaseApiHelper.retrofit.create(BaseApiHelper.APICall::class.java).deleteRequest(
                                    "wallpaper/comment",
                                    RequestBody.create(null, ApiClient.toJson(commentModel)),
                                    headers
                                ),
                                null,
                                commentModel,
                                0,
                                headers
                            )
                            comments.removeAt(selectedPosition)
                            adapter.notifyItemRemoved(selectedPosition)
                            safeTryCatchCallWithDefaults(ShowToastTextAction(getString(CoreR.string.comment_deleted)))

                            // Keeps the wallpaper's comment count in step with the removal, and
                            // the broadcast below carries the updated container with commentIndex.
                            modelContainer.data?.let { it.commentCount = it.commentCount - 1 }

                            BroadcastSender.sendCommentBroadcast(commentIndex, modelContainer)
                            // Once the last comment is gone, the empty-state screen is shown with
                            // retry hidden, the same screen an empty first page produces.
                            if (comments.isEmpty()) {
                                root_error.visibility = View.VISIBLE
                                iv_empty.setImageResource(R.drawable.img_empty_comments)
                                tv_error_message.text = getString(R.string.empty_comments)
                                tv_retry.clearAnimation()
                                tv_retry.visibility = View.GONE
                            }
                        }
                    }
                }

                builder1.iconResource = R.drawable.ic_delete_with_border
                builder1.setTitle(R.string.delete_comment_title)
                builder1.setMessage(R.string.delete_comment_desc)
                builder1.setLeftButtonText(R.string.cancel)
                builder1.setRightButtonText(R.string.yes)
                builder1.theme = R.style.AlertDialogStyle
                builder1.viewToBlurId = R.id.cl_comments_fragment
                builder1.isChildViewOfDialogFragment = true
                val alertDialog1 = builder1.build()
                parentFragment?.let {
                    showDialog(
                        alertDialog1,
                        it.childFragmentManager,
                        "deleteDialog"
                    )
                }
            }
            // Loads the selected text into the input with the caret at the end, and slides the
            // editing bar into view (translationY 0), so the next post becomes an edit.
            R.id.item_edit -> {
                optionsDialog?.let { dismissDialog(it) }
                et_new_comment.setText(comments[selectedPosition].data?.comment)
                et_new_comment.setSelection(et_new_comment.text?.length ?: 0)
                isEditing = true
                root_editing_layout.animate().translationY(0F).setDuration(300)
            }
            // Copies the selected comment's text to the clipboard as plain text labelled
            // "comment".
            R.id.item_copy -> {
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData.newPlainText("comment", comments[selectedPosition].data?.comment)
                clipboard.setPrimaryClip(clip)
                optionsDialog?.let { dismissDialog(it) }
            }

            // Leaves edit mode and slides the editing bar down by editing_layout_height to hide it
            // again.
            R.id.tv_cancel -> {
                isEditing = false
                et_new_comment.setText("")
                safeTryCatchCallWithDefaults(ShowToastTextAction(getString(CoreR.string.edit_comment_cancelled)))
                root_editing_layout.animate().translationY(resources.getDimensionPixelSize(R.dimen.editing_layout_height).toFloat()).setDuration(300)
            }
        }
    }

    /**
     * Empty input only shows a toast. In edit mode the selected row changes locally first and a
     * PATCH follows. Otherwise a new row goes on top and a POST follows.
     */
    private fun postComment() {
        val commentText = et_new_comment.text.toString()
        if (commentText.isNotEmpty()) {
            root_error.visibility = View.GONE
            if (isEditing) {
                // Skips the edit when the list is empty or selectedPosition is past the end,
                // leaving isEditing set.
                if (comments.size > 0 && selectedPosition < comments.size) {
                    val comment = comments[selectedPosition].data
                    comment?.comment = commentText
                    adapter.notifyItemChanged(selectedPosition)
                    isEditing = false
                    et_new_comment.setText("")
                    safeTryCatchCallWithDefaults(ShowToastTextAction(getString(CoreR.string.comment_edited)))
                    val propertyAnimator =
                        root_editing_layout.animate().translationY(resources.getDimensionPixelSize(R.dimen.editing_layout_height).toFloat())
                    propertyAnimator.duration = 300
                    val key = modelContainer.data?.key
                    if (key != null) {
                        // The edit request carries the new text, the wallpaper key and the comment
                        // id, sending 0 when the id is unknown.
                        val commentRequestModel = CommentRequestModel(
                            commentText,
                            key,
                            comments[selectedPosition].data?.id ?: 0
                        )
                        val headers = HashMap<String, String>()
                        if (BaseApiHelper.retrofit == null) {
                            ApiClient.initialize()
                        }
                        ApiClient.execute(
                            BaseApiHelper.retrofit.create(BaseApiHelper.APICall::class.java).patchRequest(
                                "wallpaper/comment",
                                RequestBody.create(null, ApiClient.toJson(commentRequestModel)),
                                headers
                            ),
                            null,
                            commentRequestModel,
                            0,
                            headers
                        )
                    }

                }
            } else {
                // A new comment needs the current user; with no user, nothing happens and the text
                // stays in the input.
                val user = UserManagerImpl.currentUser
                user?.let {
                    val commentModel =
                        CommentModel(-1, commentText, user, System.currentTimeMillis())
                    val commentContainer = ModelContainer<CommentModel>()
                    commentContainer.type = 12
                    commentContainer.data = commentModel
                    // Index 0 is drawn at the bottom because the layout is reversed, so the new
                    // comment appears just above the input and scrolling to 0 shows it.
                    comments.add(0, commentContainer)
                    adapter.notifyItemInserted(0)
                    et_new_comment.setText("")
                    recycler_view.scrollToPosition(0)

                    val key = modelContainer.data?.key
                    if (key != null) {
                        val commentRequestModel = CommentRequestModel(commentText, key, -1)
                        // The create request passes -1 as the comment id, with no callback.
                        ApiClient.post("wallpaper/comment", null, commentRequestModel, 0, HashMap())
                    }

                    // Increments the count and broadcasts it, mirroring the delete path.
                    modelContainer.data?.let { it.commentCount = it.commentCount + 1 }
                    BroadcastSender.sendCommentBroadcast(commentIndex, modelContainer)
                }
            }
        } else safeTryCatchCallWithDefaults(ShowToastTextAction(getString(CoreR.string.empty_comment)))
    }

    /**
     * Builds the adapter here rather than in onViewCreated, so it and the comments list live as
     * long as the fragment and are reused when the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing parcelable falls back to an empty container, so the key becomes "" in
            // requests.
            modelContainer =
                it.getParcelable<ModelContainer<LWPModel>>("lwp_model_container") ?: ModelContainer()
            commentIndex = it.getInt("index")
        }

        adapter = CommentAdapter(context!!, comments, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_layout_comments, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's holders are released only when the fragment itself is destroyed, to match
        // where the adapter is created.
        adapter.releaseHolders()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reverseLayout is true: position 0 sits at the bottom, and pages appended to the end of
        // the list show up above it as the user scrolls upward.
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        val drawable = AppCompatResources.getDrawable(context!!, R.drawable.circle_white)
        iv_user.hierarchy.setPlaceholderImage(drawable)
        if (UserManagerImpl.isSignedIn()) {
            val currentUser = UserManagerImpl.currentUser
            if (currentUser != null) {
                iv_user.setImageURI(currentUser.profilePic)
            }
        }
        iv_post_comment.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        recycler_view.layoutManager = linearLayoutManager
        recycler_view.adapter = adapter
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                // Fires when the visible window reaches within two rows of the end; for example,
                // first visible 10 with 8 children and 20 items gives 18 >= 18.
                if (firstVisibleItem + linearLayoutManager.childCount >= (linearLayoutManager.itemCount - 2)) {
                    // Skips the load while one is running, after the last page, before the first
                    // page has arrived (that load starts from onViewCreated), and when the footer
                    // shows an error, so a failed page is not retried on every scroll.
                    if (!isLoading && nextIndex > -1 && comments.size > 0 &&
                        comments[comments.size - 1].type != -5
                    ) {
                        isLoading = true
                        // Posting defers loadComments, and with it the footer insertion, until the
                        // RecyclerView has finished this scroll callback.
                        recyclerView.post { loadComments() }
                    }
                }
            }
        })
        // The central spinner is used only for the first load; later loads show the footer row
        // instead.
        progressBar.visibility = View.VISIBLE

        tv_retry.setOnClickListener {
            loadComments()
        }
        loadComments()
    }

    override fun onSkip() {
        loadComments()
    }

    /**
     * Returns early when the fragment is detached or the activity is finishing, since the view
     * getters below would fail.
     */
    private fun loadComments() {
        if (!isAdded || activity == null || activity!!.isFinishing) return
        root_error.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        isLoading = true
        val map = HashMap<String, String>()
        // Requests up to 20 comments from the current offset for this wallpaper's key, or an empty
        // key when the model has none.
        map["offset"] = nextIndex.toString()
        map["limit"] = "20"
        map["key"] = modelContainer.data?.key ?: ""
        // With rows already on screen, an error footer turns back into a loading footer, or a
        // loading footer is added if none is there, and the central spinner is hidden.
        if (comments.size > 0) {
            if (comments[comments.size - 1].type == -5) {
                comments[comments.size - 1].type = -6
                adapter.notifyItemChanged(comments.size - 1)
            } else if (comments[comments.size - 1].type != -6) {
                val containerSeperator = ModelContainer<CommentModel>()
                containerSeperator.type = -6
                comments.add(containerSeperator)
                adapter.notifyItemInserted(comments.size - 1)
            }
            progressBar.visibility = View.GONE
        }

        // Passing this as the callback routes the result to onSuccess2, onError or onStatusError.
        ApiClient.get("wallpaper/comment", null, 0, map, this)
    }

    /**
     * Turns a loading footer into an error footer (type -5), which blocks scroll-triggered loads;
     * with no rows at all, the full error screen is shown with retry visible.
     */
    override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) {
        if (!isAdded || activity == null || activity!!.isFinishing) return
        isLoading = false
        progressBar.visibility = View.GONE
        if (comments.size > 0 && comments[comments.size - 1].type == -6) {
            comments[comments.size - 1].type = -5
            adapter.notifyItemChanged(comments.size - 1)
        }
        if (comments.isEmpty()) {
            root_error.visibility = View.VISIBLE
            iv_empty.setImageResource(R.drawable.img_no_comments)
            tv_error_message.text = getString(R.string.please_try_again_later)
            tv_retry.visibility = View.VISIBLE
        }
    }

    /**
     * Parses the page; a null parse clears isLoading and returns without touching the footer or
     * the list.
     */
    override fun onSuccess2(responseObject: JsonElement?, payload: Any?, requestCode: Int) {
        if (!isAdded || activity == null || activity!!.isFinishing) return
        val responseModel = ApiClient.fromJsonElement(
            responseObject,
            ResponseModel.COMMENT_MODEL_CONTAINER_TYPE
        ) as ResponseModel<ModelContainer<CommentModel>>?
        isLoading = false
        if (responseModel == null) return
        val activity = activity
        // All list and view changes run through runOnUiThread, which runs at once when already on
        // the main thread.
        activity?.runOnUiThread(Runnable {
            // Removes the loading footer; after removeAt the new size equals the footer's old
            // index, e.g. 21 rows with the footer at 20 become 20 and position 20 is notified.
            if (comments.size > 0 && comments[comments.size - 1].type == -6) {
                comments.removeAt(comments.size - 1)
                adapter.notifyItemRemoved(comments.size)
            }
            progressBar.visibility = View.GONE
            nextIndex = responseModel.nextIndex
            if (responseModel.response.isNotEmpty()) {
                // only append comments that are not already in the list
                val set1: MutableSet<ModelContainer<CommentModel>> = HashSet(comments)
                val set2: MutableSet<ModelContainer<CommentModel>> = HashSet(responseModel.response)
                set2.removeAll(set1)
                for (it in responseModel.response) {
                    if (set2.contains(it)) {
                        comments.add(it)
                    }
                }
                adapter.notifyItemRangeInserted(comments.size - set2.size, set2.size)
            } else {
                // An empty page ends paging; if nothing was ever loaded, the empty-comments screen
                // is shown with retry hidden.
                nextIndex = -1
                if (comments.isEmpty()) {
                    root_error.visibility = View.VISIBLE
                    iv_empty.setImageResource(R.drawable.img_empty_comments)
                    tv_error_message.text = getString(R.string.empty_comments)
                    tv_retry.clearAnimation()
                    tv_retry.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Non-success status codes go through the same path as network errors.
     */
    override fun onStatusError(statusCode: Int, message: String?, payload: Any?, requestCode: Int) {
        onError(null, payload, requestCode)
    }

    override fun onAdCardClosed(position: Int) {}
}
