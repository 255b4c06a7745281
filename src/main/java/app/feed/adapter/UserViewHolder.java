/*
 * Shows one user row: the avatar loaded through Fresco at a fixed square size, the name, a
 * combined post and like count, and a follow button handed to a FollowButtonController. A tap
 * anywhere on the row goes to the listener's onActionClick with the adapter position. bind runs on
 * each use or reuse and reads everything from the container's UserModel, handling null data per
 * field.
 */
package app.feed.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import app.feed.holder.BaseHolder;
import app.util.AppUtils;
import app.util.FollowButtonController;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.in.w3d.model.ModelContainer;
import com.w3d.core.models.UserModel;

import org.jetbrains.annotations.NotNull;

public final class UserViewHolder extends BaseHolder {

    @NotNull
    public final ActionListener listener;

    // image views
    public SimpleDraweeView avatarView;

    // text views
    public TextView nameView;
    public TextView postsView;

    public int avatarSize;

    // button
    public AppCompatButton followButton;

    public UserViewHolder(@NotNull View itemView, @NotNull ActionListener listener) {
        super(itemView);
        this.listener = listener;

        // init views
        avatarView = itemView.findViewById(2131362343); // R.id.iv_user
        nameView = itemView.findViewById(2131362853); // R.id.tv_user
        postsView = itemView.findViewById(2131362834); // R.id.tv_posts

        avatarSize = itemView.getContext().getResources().getDimensionPixelSize(2131165824);

        followButton = itemView.findViewById(2131361942); // R.id.btn_follow

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects the row's place when
                // tapped, not when the holder was created.
                listener.onActionClick(getAdapterPosition(), v);
            }
        });

        // placeholder drawable on the hierarchy's layer 1
        Drawable placeHolder = AppCompatResources.getDrawable(avatarView.getContext(), 2131231023);
        avatarView.getHierarchy().setPlaceholderImage(placeHolder);
    }

    @Override
    public void bind(Object data) {
        ModelContainer<UserModel> model = (ModelContainer<UserModel>) data;

        // load user image
        if (!TextUtils.isEmpty(model.getData() != null ? model.getData().getProfilePic() : null)) {
            // The decode is downscaled to avatarSize on both sides, and the current controller is
            // passed as the old one so Fresco can reuse it.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.getData() != null ? model.getData().getProfilePic() : null));
            requestBuilder.setResizeOptions(new ResizeOptions(avatarSize, avatarSize));
            ImageRequest request = requestBuilder.build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setOldController(avatarView.getController());
            AbstractDraweeController controller = controllerBuilder.build();

            avatarView.setController(controller);
        } else {
            // Clearing the URI keeps a recycled row from showing the previous user's picture; the
            // placeholder set in the constructor shows instead.
            avatarView.setImageURI((String) null);
        }

        final UserModel user = model.getData();

        if (user != null) {
            // A FollowButtonController is built on each bind with the listener's fragment manager
            // and tab name and is not kept here; with null data none is built.
            new FollowButtonController(listener.getDialogFragmentManager(), followButton, user, listener.getTabName());
        }

        nameView.setText(model.getData() != null ? model.getData().getName() : null);
        // Null data passes 0 for both counts.
        postsView.setText(AppUtils.INSTANCE.formatPostAndLikeCount(model.getData() != null ? model.getData().getPostCount() : 0,
                model.getData() != null ? model.getData().getLikeCount() : 0));
    }
}
