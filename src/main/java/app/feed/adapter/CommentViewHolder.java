package app.feed.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.feed.holder.BaseHolder;
import app.util.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.w3d.core.models.CommentModel;
import com.w3d.core.models.ModelContainer;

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

        // Only the avatar and the user name are tap targets; onClick forwards them both as
        // onActionClick.
        userNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // A long press anywhere on the row reports onItemClick, not onActionClick. Returning true
        // marks the long press as handled.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemClick(getAdapterPosition());
                return true;
            }
        });

        // placeholder drawable on the hierarchy's layer 1
        Drawable placeHolder = k.b.b.a.a.b(avatarView.getContext(), 2131231023);
        avatarView.getHierarchy().p(1, placeHolder);
    }

    @Override
    public void bind(Object data) {
        // Unchecked cast: the bound item must be a ModelContainer holding a CommentModel, or this
        // throws ClassCastException.
        ModelContainer<CommentModel> model = (ModelContainer<CommentModel>) data;

        // load user image
        if (!TextUtils.isEmpty(model.getData() != null && model.getData().getUser() != null
                ? model.getData().getUser().getProfilePic() : null)) {
            f.h.n0.p.b requestBuilder = f.h.n0.p.b.b(Uri.parse(model.getData() != null && model.getData().getUser() != null
                    ? model.getData().getUser().getProfilePic() : null));
            // The request is sized square, avatarSize by avatarSize pixels.
            requestBuilder.c_3 = new f.h.n0.d.e(avatarSize, avatarSize);
            f.h.n0.p.a request = requestBuilder.a();

            f.h.l0.c.c controllerBuilder = f.h.l0.a.a.b.c();
            controllerBuilder.h = request;
            // The builder receives the view's current controller before the new one is set.
            controllerBuilder.l = avatarView.getController();
            f.h.l0.c.b controller = controllerBuilder.a();

            avatarView.setController(controller);
        } else {
            avatarView.setImageURI((String) null);
        }

        userNameView.setText(model.getData() != null && model.getData().getUser() != null
                ? model.getData().getUser().getName() : null);
        commentView.setText(model.getData() != null ? model.getData().getComment() : null);
        // With no data, -1L is passed to formatTimestamp.
        timeView.setText(AppUtils.holder.formatTimestamp(model.getData() != null ? model.getData().getTime_stamp() : -1L));
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view gives a null id, so nothing is reported.
        Integer id = v != null ? v.getId() : null;
        // avatar (iv_user) or user name (tv_user)
        if (id != null && id == 2131362343 || id != null && id == 2131362853) {
            listener.onActionClick(getAdapterPosition(), v);
        }
    }
}
