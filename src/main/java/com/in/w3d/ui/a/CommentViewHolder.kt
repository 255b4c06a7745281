/*
 * Shows one comment row: the author's avatar and name, the comment text and a formatted time.
 * Views and the avatar size are looked up once in init, and bind fills them for each container.
 * bind tolerates a container whose data or user is null. Taps on the name or avatar, and long
 * presses on the whole row, are reported to the shared listener with adapterPosition. That
 * position is read when the event happens, so it reflects moves made after binding.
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
import com.`in`.w3d.e.ActivityHelper
import com.`in`.w3d.mainui.R
import com.`in`.w3d.model.CommentModel
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.ui.viewholder.BaseViewHolder

class CommentViewHolder(itemView: View, private val listener: BaseViewHolder.ItemClickListener) : BaseViewHolder<ModelContainer<CommentModel>>(itemView), View.OnClickListener {
    private val avatar: SimpleDraweeView
    private val nameView: TextView
    private val commentView: TextView
    private val timeView: TextView
    /**
     * Pixel size from the user_medium_size dimension; it is passed as both width and height when
     * the avatar request is built.
     */
    private val avatarSize: Int

    init {

        avatar = itemView.findViewById(R.id.iv_user) as SimpleDraweeView
        nameView = itemView.findViewById(R.id.tv_user) as TextView
        commentView = itemView.findViewById(R.id.tv_comment) as TextView
        timeView = itemView.findViewById(R.id.tv_time) as TextView

        avatarSize = itemView.context.resources.getDimensionPixelSize(R.dimen.user_medium_size)

        // Only these two views get this holder as their click listener; a plain tap elsewhere on
        // the row triggers nothing.
        nameView.setOnClickListener(this)
        avatar.setOnClickListener(this)

        itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener.onItemLongClick(adapterPosition)
                // Returning true consumes the long press, so no normal click follows it.
                return true
            }
        })

        val drawable = android.support.v7.a.a.b.b(avatar.context, R.drawable.ic_default_profile)
        avatar.hierarchy.c(drawable)
    }

    override fun bind(modelContainer: ModelContainer<CommentModel>) {
        // A null or empty profile_pic skips the image request and clears the URI, so a recycled
        // row does not keep the previous user's picture.
        if (!TextUtils.isEmpty(modelContainer.data?.user?.profile_pic)) {
            val imageRequest = ImageRequestBuilder.a(Uri.parse(modelContainer.data?.user?.profile_pic))
                    .a(com.facebook.imagepipeline.common.d(avatarSize, avatarSize))
                    .b()

            val controller = (Fresco.a().a(imageRequest) as PipelineDraweeControllerBuilder)
                    .a(avatar.controller)
                    .d()

            avatar.setController(controller)
        } else {
            avatar.setImageURI(null as String?)
        }

        nameView.text = modelContainer.data?.user?.name
        commentView.text = modelContainer.data?.comment
        // When data is null, the value -1 is formatted instead.
        timeView.text = ActivityHelper.formatTimeStamp(modelContainer.data?.time_stamp ?: -1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both views lead to the same call, and the tapped view v is forwarded along with the
            // position.
            R.id.tv_user, R.id.iv_user ->
                listener.onItemClick(adapterPosition, v)
        }
    }
}
