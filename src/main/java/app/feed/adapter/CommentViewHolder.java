/*
 * Shows one comment row: the author's avatar loaded through Fresco, the author's name, the comment
 * text and a formatted time. The constructor looks up the views once and wires clicks, and bind
 * refills them from a ModelContainer of CommentModel on each use or reuse. Taps on the avatar or
 * name go to onActionClick, and a long press on the row goes to onItemClick, both with the adapter
 * position.
 */
package app.feed.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.feed.holder.BaseHolder;
import app.util.AppUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.in.w3d.model.CommentModel;
import com.in.w3d.model.ModelContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommentViewHolder extends BaseHolder implements View.OnClickListener {

    @NotNull
    public final ActionListener listener;

    // image views
    public SimpleDraweeView avatarView;

    // text views
    public TextView userNameView;
    public TextView commentView;
    public TextView timeView;

    public int avatarSize;

    public CommentViewHolder(@NotNull View itemView, @NotNull ActionListener listener) {
        super(itemView);
        this.listener = listener;

        // init views
        avatarView = itemView.findViewById(2131362343); // R.id.iv_user
        userNameView = itemView.findViewById(2131362853); // R.id.tv_user
        commentView = itemView.findViewById(2131362796); // R.id.tv_comment
        timeView = itemView.findViewById(2131362848); // R.id.tv_time

        avatarSize = itemView.getContext().getResources().getDimensionPixelSize(2131165824);

        userNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // A long press, not a tap, reports onItemClick; returning true consumes it so no ordinary
        // click follows.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemClick(getAdapterPosition());
                return true;
            }
        });

        // placeholder drawable on the hierarchy's layer 1
        Drawable placeHolder = AppCompatResources.getDrawable(avatarView.getContext(), 2131231023);
        avatarView.getHierarchy().setPlaceholderImage(placeHolder);
    }

    @Override
    public void bind(Object data) {
        // Nulls along getData().getUser() are handled per field below instead of failing the bind.
        ModelContainer<CommentModel> model = (ModelContainer<CommentModel>) data;

        // load user image
        if (!TextUtils.isEmpty(model.getData() != null && model.getData().getUser() != null
                ? model.getData().getUser().getProfilePic() : null)) {
            // Requests the picture decoded at avatarSize on both sides and passes the current
            // controller as the old one so Fresco can reuse it.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.getData() != null && model.getData().getUser() != null
                    ? model.getData().getUser().getProfilePic() : null));
            requestBuilder.setResizeOptions(new ResizeOptions(avatarSize, avatarSize));
            ImageRequest request = requestBuilder.build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setOldController(avatarView.getController());
            AbstractDraweeController controller = controllerBuilder.build();

            avatarView.setController(controller);
        } else {
            // A null URI drops the earlier request, so a recycled row stops showing another
            // author's picture and falls back to the placeholder.
            avatarView.setImageURI((String) null);
        }

        userNameView.setText(model.getData() != null && model.getData().getUser() != null
                ? model.getData().getUser().getName() : null);
        commentView.setText(model.getData() != null ? model.getData().getComment() : null);
        // Null data passes -1 to formatTimestamp in place of a time.
        timeView.setText(AppUtils.INSTANCE.formatTimestamp(model.getData() != null ? model.getData().getTime_stamp() : -1L));
    }

    @Override
    public void onClick(@Nullable View v) {
        // Boxing keeps id null for a null view, so neither test matches; the two ids are the ones
        // looked up for avatarView and userNameView, the only views given this listener.
        Integer id = v != null ? v.getId() : null;
        // avatar (iv_user) or user name (tv_user)
        if (id != null && id == 2131362343 || id != null && id == 2131362853) {
            // The clicked view is passed so the listener can tell the avatar from the name.
            listener.onActionClick(getAdapterPosition(), v);
        }
    }
}
