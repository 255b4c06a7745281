package app.search.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.feed.adapter.UserViewHolder
import app.feed.holder.BaseHolder
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.UserModel

/**
 * The users tab of the old search: a user row (type 11, as the old user list) with its follow
 * button; a tap on a row goes to the tab (onActionClick). Written from its caller,
 * SearchUserFragment.
 */
class SearchUserAdapter(
    context: Context,
    listener: BaseHolder.ActionListener,
    callback: DiffUtil.ItemCallback<ModelContainer<UserModel>>
) : BaseAdapter<UserModel>(context, listener, callback) {

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ModelContainer<UserModel>> {
        return when (viewType) {
            11 -> UserViewHolder(inflater.inflate(R.layout.item_user, parent, false), listener) as BaseHolder<ModelContainer<UserModel>>
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
