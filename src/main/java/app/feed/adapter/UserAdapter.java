/*
 * Builds user-list rows: view type 11 becomes a UserViewHolder, and every other type is created by
 * ModelAdapter's createHolder, which also supplies binding and attach tracking.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.holder.BaseHolder;

import com.in.w3d.model.ModelContainer;
import com.w3d.core.models.UserModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapter for users
 */
public final class UserAdapter extends ModelAdapter {
    /**
     * The UserModel containers become ModelAdapter's items.
     */
    public UserAdapter(@Nullable Context context,
                       @NotNull ArrayList<ModelContainer<UserModel>> dataList,
                       @NotNull BaseHolder.ActionListener actionListener) {
        super(context, dataList, actionListener);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseHolder viewHolder;
        switch (viewType) {
            case 11:
                View userView = inflater.inflate(2131558552, parent, false); // R.layout.item_user
                viewHolder = new UserViewHolder(userView, listener);
                break;

            default:
                // Types -6, -5, 8 and 10 come from the base switch, and any unknown type gets its
                // empty-View holder.
                viewHolder = super.createHolder(parent, viewType);
        }

        return viewHolder;
    }
}
