/*
 * Holds the sub-views of one ad row, each looked up once by the ids in a ViewBinder so the
 * renderer can fill them without searching again. Each lookup result is cast to the type its field
 * needs. A view of the wrong type at an id therefore fails with ClassCastException when the holder
 * is built, not when it is bound. The getters hand these cached views to the renderer through the
 * AdItemView interface.
 */
package app.ads.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdViewHolder extends RecyclerView.ViewHolder implements AdRecyclerAdapter.AdItemView {
    public final TextView titleView;
    public TextView bodyView;
    public final TextView callToActionView;
    public final View mainImageView;
    public final View iconImageView;
    public final View adChoicesIconView;
    public final ViewGroup adChoicesContainer;
    public final View closeButton;
    public final ViewGroup overflowContainer;
    
    @NotNull
    public TextView getTitleTextView() {
        return this.titleView;
    }
    
    @NotNull
    public TextView getCallToActionView() {
        return this.callToActionView;
    }
    
    @NotNull
    public ViewGroup getAdChoicesContainer() {
        return this.adChoicesContainer;
    }
    
    @NotNull
    public View getIconImageView() {
        return this.iconImageView;
    }
    
    @NotNull
    public View getMainImageView() {
        return this.mainImageView;
    }
    
    @NotNull
    public View getCloseButton() {
        return this.closeButton;
    }

    @Nullable
    public TextView getBodyView() {
        return this.bodyView;
    }
    
    @Nullable
    public ViewGroup getOverflowContainer() {
        return this.overflowContainer;
    }
    
    public AdViewHolder(@NotNull View itemView, @NotNull ViewBinder viewBinder) {
        super(itemView);
        View view = itemView.findViewById(viewBinder.titleId);
        this.titleView = (TextView) view;
        // A bodyId of -1 or below skips the lookup, and getBodyView then returns null.
        this.bodyView = viewBinder.bodyId > -1 ? (TextView) itemView.findViewById(viewBinder.bodyId) : null;
        
        View view0 = itemView.findViewById(viewBinder.callToActionId);
        this.callToActionView = (TextView) view0;
        
        View view1 = itemView.findViewById(viewBinder.mainImageId);
        this.mainImageView = view1;
        
        View view2 = itemView.findViewById(viewBinder.iconImageId);
        this.iconImageView = view2;
        
        View view3 = itemView.findViewById(viewBinder.adChoicesIconId);
        this.adChoicesIconView = view3;
        
        View view4 = itemView.findViewById(viewBinder.adChoicesContainerId);
        this.adChoicesContainer = (ViewGroup) view4;
        
        View view5 = itemView.findViewById(viewBinder.closeButtonId);
        this.closeButton = view5;
        
        // findViewById returns null when no child has this id, and getOverflowContainer passes
        // that null on.
        this.overflowContainer = (ViewGroup)itemView.findViewById(viewBinder.overflowContainerId);
    }
}
