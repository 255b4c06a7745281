/*
 * Shows one user row with an avatar, a name and a post count. Views and the avatar pixel size are
 * resolved once in init. bind refills every field for each container, so a recycled row keeps
 * nothing from its previous user. A tap anywhere on the row reports adapterPosition, read at tap
 * time, to the listener. The listener is captured by the init block and not stored as a field.
 */
package com.`in`.w3d.ui.a

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.`in`.w3d.mainui.R
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.UserModel
import com.`in`.w3d.ui.viewholder.BaseViewHolder

class UserViewHolder(itemView: View, listener: BaseViewHolder.ItemClickListener) : BaseViewHolder<ModelContainer<UserModel>>(itemView) {
    private val avatar: SimpleDraweeView
    private val nameView: TextView
    private val postsView: TextView
    private val avatarSize: Int

    init {

        avatar = itemView.findViewById(R.id.iv_user) as SimpleDraweeView
        nameView = itemView.findViewById(R.id.tv_user) as TextView
        postsView = itemView.findViewById(R.id.tv_posts) as TextView

        // Used as both width and height when the avatar request is built.
        avatarSize = itemView.context.resources.getDimensionPixelSize(R.dimen.user_medium_size)

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onItemClick(adapterPosition, v)
            }
        })

        val drawable = android.support.v7.a.a.b.b(avatar.context, R.drawable.ic_default_profile)
        avatar.hierarchy.c(drawable)
    }

    override fun bind(modelContainer: ModelContainer<UserModel>) {
        // A null or empty profile_pic clears the image instead of keeping a recycled row's old
        // avatar.
        if (!TextUtils.isEmpty(modelContainer.data?.profile_pic)) {
            val imageRequest = ImageRequestBuilder.a(Uri.parse(modelContainer.data?.profile_pic))
                    .a(com.facebook.imagepipeline.common.d(avatarSize, avatarSize))
                    .b()

            val controller = (Fresco.a().a(imageRequest) as PipelineDraweeControllerBuilder)
                    .a(avatar.controller)
                    .d()

            avatar.setController(controller)
        } else {
            avatar.setImageURI(null as String?)
        }

        nameView.text = modelContainer.data?.name

        // post_count fills the posts_with_count format string; when data is null, the format
        // receives null.
        postsView.text = itemView.context.getString(R.string.posts_with_count, modelContainer.data?.post_count)
    }
}
