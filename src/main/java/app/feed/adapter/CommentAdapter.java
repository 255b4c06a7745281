/*
 * Builds comment-list rows on top of ModelAdapter: view type 12 becomes a CommentViewHolder, -5
 * gets its own skip layout, and other types fall back to ModelAdapter's createHolder. Binding,
 * item count and attach/detach tracking are inherited unchanged.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.holder.BaseHolder;
import app.feed.holder.SkipHolder;

import com.in.w3d.model.CommentModel;
import com.in.w3d.model.ModelContainer;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter for Comment
 */
public final class CommentAdapter extends ModelAdapter {
    /**
     * The list becomes ModelAdapter's items, so each container supplies both the view type and the
     * bound data.
     */
    public CommentAdapter(@NotNull Context context,
                          @NotNull ArrayList<ModelContainer<CommentModel>> dataList,
                          @NotNull BaseHolder.ActionListener actionListener) {
        super(context, dataList, actionListener);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseHolder viewHolder;
        // Type -5 inflates a different skip layout from ModelAdapter's -5 case. Type 12 is the
        // comment row. Any other type goes to the base adapter's createHolder.
        switch (viewType) {
            case -5:
                View skipView = inflater.inflate(2131558541, parent, false);
                viewHolder = new SkipHolder<ModelContainer<CommentModel>>(skipView, listener);
                break;
            case 12:
                View commentView = inflater.inflate(2131558538, parent, false); // R.layout.item_comment
                viewHolder = new CommentViewHolder(commentView, listener);
                break;
            default:
                // Goes to createHolder directly; for example, -6 yields the loader holder and an
                // unknown type yields an empty-View holder.
                viewHolder = super.createHolder(parent, viewType);
        }
        return viewHolder;
    }
}
