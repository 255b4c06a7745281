/*
 * Standalone RecyclerView adapter for a list of LWPModel containers, where each item's getType()
 * is its view type. onCreateViewHolder maps -6 to a loader row, -5 to a skip row, 4 to a stats row
 * and anything else to a BaseHolder over an empty View, and onBindViewHolder hands each container
 * to the holder's bind. Unlike ModelAdapter, it keeps no set of attached holders and never calls
 * onShow or onHide.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.holder.BaseHolder;
import app.feed.holder.SkipHolder;
import app.feed.holder.StatsItemHolder;

import com.in.w3d.model.ModelContainer;
import com.w3d.core.models.LWPModel;

import java.util.List;

public class LwpAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<ModelContainer<LWPModel>> items;
    public final BaseHolder.ActionListener listener;

    public LwpAdapter(Context context, List<ModelContainer<LWPModel>> items,
                      BaseHolder.ActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseHolder<ModelContainer<LWPModel>> viewHolder = (BaseHolder<ModelContainer<LWPModel>>) holder;
        // The cast holds because every branch of onCreateViewHolder returns a BaseHolder.
        viewHolder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        switch (viewType) {
            case -6:
                View loaderView = inflater.inflate(2131558543, parent, false); // R.layout.item_loader
                baseHolder = new BaseHolder(loaderView);
                break;

            case -5:
                // Same layout as ModelAdapter's -5 case.
                View skipView = inflater.inflate(2131558540, parent, false);
                baseHolder = new SkipHolder(skipView, listener);
                break;

            case 4:
                View statsView = inflater.inflate(2131558547, parent, false);
                baseHolder = new StatsItemHolder(statsView, listener);
                break;

            default:
                // A bare View keeps unknown types from failing creation; the row simply shows
                // nothing.
                View emptyView = new View(parent.getContext());
                baseHolder = new BaseHolder(emptyView);
                break;
        }
        return baseHolder;
    }
}
