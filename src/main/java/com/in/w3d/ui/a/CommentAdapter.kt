/*
 * Builds the rows of a comment list, choosing a view holder by view type. Type 12 builds a comment
 * row and -5 an error row from item_error_reverse. Any other type falls back to
 * ModelContainerAdapter. onCreateViewHolder simply delegates to createHolder, so a new row type
 * only needs a branch there.
 */
package com.`in`.w3d.ui.a

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.`in`.w3d.mainui.R
import com.`in`.w3d.model.CommentModel
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.ui.viewholder.BaseViewHolder
import com.`in`.w3d.ui.viewholder.ErrorViewHolder
import java.util.ArrayList

class CommentAdapter(context: Context, dataList: ArrayList<ModelContainer<CommentModel>>, listener: BaseViewHolder.ItemClickListener)
    : ModelContainerAdapter<ModelContainer<CommentModel>>(context, dataList, listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast throws if a holder from createHolder is not a RecyclerView.ViewHolder.
        return createHolder(parent, viewType) as RecyclerView.ViewHolder
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ModelContainer<CommentModel>> {
        val holder: BaseViewHolder<ModelContainer<CommentModel>>
        when (viewType) {
            // Rows are inflated unattached, and every holder shares the same listener.
            12 -> holder = CommentViewHolder(inflater.inflate(R.layout.item_comment, parent, false), listener)
            -5 -> holder = ErrorViewHolder(inflater.inflate(R.layout.item_error_reverse, parent, false), listener)
            else -> holder = super.createHolder(parent, viewType)
        }
        return holder
    }
}
