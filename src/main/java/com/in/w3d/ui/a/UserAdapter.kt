/*
 * Builds the rows of a user list. View type 11 builds a UserViewHolder from item_user, and every
 * other type is left to ModelContainerAdapter's createHolder. The context and list may be null and
 * are passed through unchanged.
 */
package com.`in`.w3d.ui.a

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.`in`.w3d.mainui.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.UserModel
import com.`in`.w3d.ui.viewholder.BaseViewHolder
import java.util.ArrayList

class UserAdapter(context: Context?, list: ArrayList<ModelContainer<UserModel>>?, listener: BaseViewHolder.ItemClickListener) : ModelContainerAdapter<ModelContainer<UserModel>>(context, list, listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Routes all holder creation through createHolder so the type switch lives in one place.
        return createHolder(parent, viewType) as RecyclerView.ViewHolder
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ModelContainer<UserModel>> {
        val holder: BaseViewHolder<ModelContainer<UserModel>>
        when (viewType) {
            11 -> holder = UserViewHolder(inflater.inflate(R.layout.item_user, parent, false), listener)
            else -> holder = super.createHolder(parent, viewType)
        }
        return holder
    }
}
