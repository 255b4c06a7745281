/*
 * Generic RecyclerView adapter over ModelContainer items whose getType() selects the view type.
 * createHolder builds the shared rows (loader -6, skip -5, countdown 8, ad tutorial 10, empty
 * fallback), and subclasses call it for types they don't handle. onBindViewHolder passes the
 * container at a position to the holder's bind. Attach and detach callbacks drive each holder's
 * onShow and onHide and keep the holders set in step, so releaseHolders can hide every row still
 * on screen.
 */
package app.feed.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.holder.AdTutorialHolder;
import app.feed.holder.BaseHolder;
import app.feed.holder.CountdownHolder;
import app.feed.holder.SkipHolder;

import com.in.w3d.model.ModelContainer;

import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base adapter that creates the shared view holder types.
 */
public class ModelAdapter<T extends Parcelable> extends RecyclerView.Adapter {
    // raw data for adapter
    @NotNull
    public final List<ModelContainer<T>> items;

    // listener for item clicks
    @NotNull
    public final BaseHolder.ActionListener listener;

    @NotNull
    public final LayoutInflater inflater;

    // active holders
    public final HashSet<BaseHolder<ModelContainer<T>>> holders;

    public ModelAdapter(@Nullable Context context, @NotNull List<? extends ModelContainer<T>> dataList,
                        @NotNull BaseHolder.ActionListener itemClickListener) {
        super();
        // The raw cast lets a list of any ModelContainer subtype be stored as
        // List<ModelContainer<T>>; the reference itself is kept, so later changes to the list show
        // up in getItemCount and binding.
        this.items = (List) dataList;
        this.listener = itemClickListener;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        inflater = layoutInflater;
        holders = new HashSet<>();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        @NotNull
        BaseHolder createViewHolder = createHolder(parent, viewType);
        return createViewHolder;
    }

    /**
     * Public so that subclass onCreateViewHolder overrides can fall back to these shared types.
     */
    @NotNull
    public BaseHolder<ModelContainer<T>> createHolder(@NotNull ViewGroup parent, int viewType) {
        BaseHolder viewHolder;
        switch (viewType) {
            case -6:
                View loaderView = inflater.inflate(2131558543, parent, false); // R.layout.item_loader
                viewHolder = new BaseHolder<ModelContainer<T>>(loaderView);
                break;

            case -5:
                View skipView = inflater.inflate(2131558540, parent, false);
                viewHolder = new SkipHolder<ModelContainer<T>>(skipView, listener);
                break;

            case 8:
                View countdownView = inflater.inflate(2131558701, parent, false);
                viewHolder = new CountdownHolder<ModelContainer<T>>(countdownView, listener);
                break;

            case 10:
                View confirmView = inflater.inflate(2131558535, parent, false);
                viewHolder = new AdTutorialHolder<ModelContainer<T>>(confirmView, listener);
                break;

            default:
                View emptyView = new View(parent.getContext());
                viewHolder = new BaseHolder<ModelContainer<T>>(emptyView);
        }
        return viewHolder;
    }

    /**
     * Calls onHide on every attached holder and empties the set; a holder released here is tracked
     * again only when it is next attached.
     */
    public void releaseHolders() {
        for (BaseHolder holder : holders) {
            holder.onHide();
        }
        holders.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0, int position) {
        BaseHolder<ModelContainer<T>> viewHolder = (BaseHolder<ModelContainer<T>>) b0;
        viewHolder.bind(items.get(position));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder b0) {
        BaseHolder viewHolder = (BaseHolder) b0;
        super.onViewAttachedToWindow(viewHolder);
        // onShow runs after super and before tracking, so releaseHolders only sees holders that
        // have already been shown.
        viewHolder.onShow();
        holders.add(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull RecyclerView.ViewHolder b0) {
        BaseHolder viewHolder = (BaseHolder) b0;
        super.onViewDetachedFromWindow(viewHolder);
        viewHolder.onHide();
        holders.remove(viewHolder);
    }
}
