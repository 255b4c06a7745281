/*
 * Wraps another RecyclerView adapter and shows native ads between its rows, with AdPlacer choosing
 * the slots and translating positions. Each adapter call goes either to the ad renderer and view
 * binder or, with its position mapped back, to the wrapped adapter. Ad holders are never handed to
 * the wrapped adapter. No ads appear until configure supplies the manager, renderer, binder and
 * intervals and starts loading; clearAds removes the slots and releases the manager. An observer
 * on the wrapped adapter adds, shifts or rebuilds slots as its data changes and reissues each
 * change with adjusted positions.
 */
package app.ads.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.ads.manager.AdsManager;
import app.lib.ads.manager.NativeAd;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Nullable
    public AdsManager adsManager;
    public final AdPlacer placer;
    /**
     * Set to -103 in the constructor. The wrapped adapter must not use this value for its own view
     * types, or those rows would be built as ads.
     */
    public final int adViewType;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter;
    public AdRenderer<NativeAd> adRenderer;
    public ViewBinder viewBinder;
    
    public final boolean hasViewBinder() {
        return this.viewBinder != null;
    }
    
    public final void pauseAds() {
        AdsManager unifiedAdsManager = this.adsManager;
        if (unifiedAdsManager != null)
            unifiedAdsManager.pause();
    }
    
    public final void configure(@NotNull ViewBinder viewBinder, @NotNull AdRenderer<NativeAd> adapterRenderer, @NotNull AdsManager adsManager, int minInt, int maxInt) {
        // Stored first because the checks below read the manager back through placer.adapter and
        // throw if it is null.
        this.adsManager = adsManager;
        this.viewBinder = viewBinder;
        this.adRenderer = adapterRenderer;
        AdPlacer placer = this.placer;
        placer.minInterval = minInt;
        placer.maxInterval = maxInt;
        // The Random is made once and reused by later calls.
        if (placer.random == null)
            placer.random = new Random();
        
        if (placer.adapter.adsManager == null) {
            throw new NullPointerException();
        }
        // The placer receives onAdsLoaded, which places or refills the slots.
        placer.adapter.adsManager.listener = placer;
        // Ads are requested only when both intervals are positive; otherwise the listener is set
        // but nothing loads.
        if (placer.minInterval > 0 && placer.maxInterval > 0) {
            if (placer.adapter.adsManager == null) {
                throw new NullPointerException();
            }
            placer.adapter.adsManager.load();
        }
    }
    
    public final void refreshAds() {
        AdsManager unifiedAdsManager = this.adsManager;
        if (unifiedAdsManager != null)
            unifiedAdsManager.refresh();
        // Each slot is marked changed, so bound ad rows are rebound with whatever the refreshed
        // manager now supplies.
        Iterator iterator = this.placer.adPositions.iterator();
        
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int position = ((Number) element).intValue();
            this.notifyItemChanged(position);
        }   
    }
    
    public final void clearAds() {
        // The renderer and binder are dropped first, so creating an ad holder afterwards throws.
        // Once adsManager is null, getItemViewType stops reporting ad rows.
        this.viewBinder = null;
        this.adRenderer = null;
        AdsManager unifiedAdsManager = this.adsManager;
        if (unifiedAdsManager != null)
            unifiedAdsManager.destroy();
        this.adsManager = null;
        // Slots are torn down only when some exist; otherwise the intervals keep their values.
        if (placer.adPositionSet.size() > 0) {
            AdPlacer adPlacer = this.placer;
            int adjustedPosition;
            // Slots are removed from the highest index down, so each notifyItemRemoved position is
            // still correct for the rows below it.
            for (int i = adPlacer.adPositions.size(); i-- > 0; adPlacer.adapter.notifyItemRemoved(adjustedPosition)) {
                adjustedPosition = ((Number) adPlacer.adPositions.remove(i)).intValue();
                adPlacer.adsByPosition.remove(i);
                adPlacer.originalPositions.remove(i);
            }
            
            adPlacer.adPositionSet.clear();
            adPlacer.adsByPosition.clear();
            adPlacer.adPositions.clear();
            adPlacer.originalPositions.clear();
            AdPlacer placer = this.placer;
            placer.minInterval = 0;
            placer.maxInterval = 0;
            if (placer.random == null)
                placer.random = new Random();
        }
    }
    
    @Override
    public int getItemCount() {
        AdPlacer placer = this.placer;
        int originalAdapterSize = this.originalAdapter.getItemCount();
        // Ad rows are counted from adsByPosition, so 20 data rows with 3 stored ads give 23.
        return originalAdapterSize + placer.adsByPosition.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // A slot counts as an ad only while the manager holds ads; otherwise the position is
        // mapped back and the wrapped adapter decides the type.
        if (this.placer.hasAds() && placer.adPositionSet.contains(position)) 
            return this.adViewType;
        else 
            return this.originalAdapter.getItemViewType(this.placer.toOriginalPosition(position));
    }
    
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        NativeAd nativeAd;
        
        if (viewHolder instanceof AdViewHolder) {
            // Looked up by adjusted position, which is the key the placer stores ads under.
            nativeAd = this.placer.adsByPosition.get(position);
            if (nativeAd != null) {
                if (this.adRenderer == null) {
                    throw new NullPointerException();
                }
                
                this.adRenderer.bindView(nativeAd, (AdItemView) viewHolder);
            } else {
                // With no ad stored for this slot, the row is left unbound and a non-fatal report
                // records the position, the wrapped count and the placer's lists.
                FirebaseCrashlytics.getInstance().recordException(new Throwable(String.format(Locale.getDefault(), "getOrigPosition index %d, List size %d, adPosition %s, adOrigPosition %s, nativeAds %s",
                new Object[] {position, this.originalAdapter.getItemCount(), placer.adPositions.toString(), placer.originalPositions.toString(), placer.adsByPosition.toString()})));
            }
        } else  
            this.originalAdapter.onBindViewHolder(viewHolder, this.placer.toOriginalPosition(position));
    }
    
    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than adViewType is built by the wrapped adapter. Ad rows need the
        // renderer and binder from configure, or a NullPointerException is thrown.
        if (viewType != this.adViewType) {
            viewHolder = this.originalAdapter.onCreateViewHolder(parent, viewType);
        } else {
            if (this.adRenderer == null) {
                throw new NullPointerException();
            }
            
            View adView = this.adRenderer.createView(parent.getContext(), parent);
            
            if (this.viewBinder == null) {
                throw new NullPointerException();
            }
                
            viewHolder = new AdViewHolder(adView, this.viewBinder);
        }
        
        return viewHolder;
    }
    
    @Override
    public void onViewAttachedToWindow(@NotNull RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // Ad holders stay here because this adapter, not the wrapped one, created them.
        if (viewHolder instanceof AdViewHolder)
            return;
        else  
            this.originalAdapter.onViewAttachedToWindow(viewHolder);
    }
    
    @Override
    public void onViewDetachedFromWindow(@NotNull RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        
        if (viewHolder instanceof AdViewHolder)
            return;
        else  
            this.originalAdapter.onViewDetachedFromWindow(viewHolder);
    }
    
    public AdRecyclerAdapter(@NotNull RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter) {

        super();
        this.originalAdapter = originalAdapter;
        this.placer = new AdPlacer(this);
        this.adViewType = -103;
        // Keeps the slots consistent with the wrapped data and turns each change into positions of
        // this adapter.
        this.originalAdapter.registerAdapterDataObserver((new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A general change invalidates every slot, so all are dropped and placed again.
                // The full count used here is just the wrapped count, because adsByPosition was
                // emptied.
                AdPlacer adPlacer = AdRecyclerAdapter.this.placer;
                adPlacer.adPositionSet.clear();
                adPlacer.adsByPosition.clear();
                adPlacer.adPositions.clear();
                adPlacer.originalPositions.clear();
                AdRecyclerAdapter.this.placer.insertAds(0, AdRecyclerAdapter.this.getItemCount(), false);
                AdRecyclerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The first and last items are mapped to adjusted positions, so ad slots inside the
                // range are counted.
                int adjustedStart = AdRecyclerAdapter.this.placer.toAdjustedPosition(positionStart);
                int adjustedEnd = AdRecyclerAdapter.this.placer.toAdjustedPosition(positionStart + itemCount - 1);
                // A count of zero is passed on as is. With an ad at 5, positionStart 3 and
                // itemCount 4 map to adjusted 3 through 7, so five rows are notified.
                AdRecyclerAdapter.this.notifyItemRangeChanged(adjustedStart, itemCount > 0 ? adjustedEnd - adjustedStart + 1 : itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                this.onItemRangeChanged(positionStart, itemCount);
                AdRecyclerAdapter.this.notifyItemRangeChanged(AdRecyclerAdapter.this.placer.toAdjustedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // insertAds places new slots within itemCount rows from the adjusted start without
                // announcing them, so one notification covers both the rows and those ads.
                int startLocal = AdRecyclerAdapter.this.placer.toAdjustedPosition(positionStart);
                int insertees = AdRecyclerAdapter.this.placer.insertAds(startLocal, itemCount, false);
                AdRecyclerAdapter.this.notifyItemRangeInserted(startLocal, insertees + itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is handled like a full change: slots are rebuilt from scratch and the
                // whole list is redrawn.
                AdPlacer adPlacer = AdRecyclerAdapter.this.placer;
                adPlacer.adPositionSet.clear();
                adPlacer.adsByPosition.clear();
                adPlacer.adPositions.clear();
                adPlacer.originalPositions.clear();
                AdRecyclerAdapter.this.placer.insertAds(0, AdRecyclerAdapter.this.getItemCount(), false);
                AdRecyclerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Both ends are mapped before any slot changes, because the mapping reads the
                // lists edited below.
                int startLocal = AdRecyclerAdapter.this.placer.toAdjustedPosition(positionStart);
                int endLocal = AdRecyclerAdapter.this.placer.toAdjustedPosition(positionStart + itemCount - 1);
                AdPlacer adPlacer = AdRecyclerAdapter.this.placer;
                // Counts the ad rows that disappear, so the final notification covers the data
                // rows plus these ads.
                int removeAdCount = 0;
                if (!adPlacer.adPositions.isEmpty()) {
                    // If endLocal is below every ad, j is -1: nothing is dropped, and the loop
                    // below shifts every ad.
                    int lastIndex = Collections.binarySearch(adPlacer.adPositions, endLocal);
                    int j;
                    if (lastIndex >= 0) {
                        j = lastIndex;
                    } else {
                        // Otherwise j is one below the insertion point. For example, ads [4,9,15]
                        // and endLocal 10 give j 1, the ad at 9.
                        j = -lastIndex - 2;
                    }

                    int count = j >= adPlacer.adPositions.size() ? j - 1 : j;

                    // Drop the ads that were placed inside the removed range, walking down.
                    int positionBelow;
                    // Stops at the first ad at or below startLocal, which lies before the range.
                    // count is reused to hold each ad's position.
                    for (positionBelow = count; positionBelow >= 0; --positionBelow) {
                        count = ((Number) adPlacer.adPositions.get(positionBelow)).intValue();
                        if (count <= startLocal) {
                            break;
                        }

                        // Removing the same index from both lists keeps them parallel.
                        adPlacer.originalPositions.remove(positionBelow);
                        adPlacer.adPositionSet.remove(count);
                        adPlacer.adPositions.remove(positionBelow);
                        adPlacer.adsByPosition.remove(count);
                        ++removeAdCount;
                    }

                    // The ads after the range move up by the removed rows, in ascending order so
                    // no moved slot lands on a key that is still in use.
                    for (int k = positionBelow + 1; k < adPlacer.adPositions.size(); k++) {
                        int oldPosition = adPlacer.adPositions.get(k);
                        // Ad rows move up by the data rows and the ads removed before them. With
                        // itemCount 3 and one ad dropped, the ad at 15 moves to 11.
                        int newPosition = oldPosition - itemCount - removeAdCount;
                        // The ad is carried from the old key to the new one.
                        NativeAd ad = adPlacer.adsByPosition.get(oldPosition);
                        adPlacer.adPositionSet.remove(oldPosition);
                        adPlacer.adsByPosition.remove(oldPosition);
                        adPlacer.adPositions.set(k, newPosition);
                        // The original position moves only by the data rows, because ads have no
                        // place in the wrapped list.
                        adPlacer.originalPositions.set(k, adPlacer.originalPositions.get(k) - itemCount);
                        adPlacer.adPositionSet.add(newPosition);
                        adPlacer.adsByPosition.put(newPosition, ad);
                    }

                    // Drop trailing ads that now lie beyond the end of the list.
                    while (!adPlacer.adPositions.isEmpty()) {
                        // getItemCount already reflects the removed rows and the ads taken out of
                        // adsByPosition above, so any slot at or past it lies outside the list.
                        if (((Number) adPlacer.adPositions.get(adPlacer.adPositions.size() - 1)).intValue() < adPlacer.adapter.getItemCount()) {
                            break;
                        }

                        adPlacer.originalPositions.remove(adPlacer.originalPositions.size() - 1);
                        count = ((Number) adPlacer.adPositions.remove(adPlacer.adPositions.size() - 1)).intValue();
                        adPlacer.adPositionSet.remove(count);
                        adPlacer.adsByPosition.remove(count);
                        ++removeAdCount;
                    }
                }

                // Starts at the adjusted start of the removed data and covers each removed ad
                // together with the data rows.
                AdRecyclerAdapter.this.notifyItemRangeRemoved(startLocal, removeAdCount + itemCount);
            }
        }));
    }

    /**
     * Builds ad row views and fills one from a single ad; the view from createView is wrapped in
     * an AdViewHolder.
     */
    public interface AdRenderer<T> {
        @NotNull
        View createView(@NotNull Context context, @NotNull ViewGroup parent);
        
        void bindView(T ad, @NotNull AdItemView itemView);
    }
    
    /**
     * Sub-views of an ad row that a renderer fills. The body and overflow container may be absent;
     * the others are declared non-null.
     */
    public interface AdItemView {
        @Nullable
        ViewGroup getOverflowContainer();
        
        @NotNull
        View getCloseButton();
        
        @Nullable
        TextView getBodyView();
        
        @NotNull
        TextView getCallToActionView();
        
        @NotNull
        TextView getTitleTextView();
        
        @NotNull
        ViewGroup getAdChoicesContainer();
        
        @NotNull
        View getIconImageView();
        
        @NotNull
        View getMainImageView();
    }
}
