/*
 * Decides where native ad rows sit among an adapter's rows, and converts positions between the
 * wrapped list and the list with ads. Each slot is kept in step across four structures: a set, a
 * sorted list of adjusted positions, a parallel list of original positions, and a map from
 * adjusted position to ad. Code that changes one of them must change all four. insertAds picks
 * slots at random gaps between the two intervals. The AdsManager callback either places slots for
 * the first time or refills the existing ones with fresh ads.
 */
package app.ads.recycler;

import android.util.SparseArray;

import app.lib.ads.manager.AdsManager;
import app.lib.ads.manager.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public final class AdPlacer implements AdsManager.Listener {
    public final AdRecyclerAdapter adapter;
    @NotNull
    public final HashSet<Integer> adPositionSet;
    /**
     * Keyed by adjusted position; its size is what the adapter counts as ad rows.
     */
    public final SparseArray<NativeAd> adsByPosition;
    /**
     * Ascending adjusted positions, which stay sorted because insertAds only appends increasing
     * values; both binary searches rely on this.
     */
    public final List<Integer> adPositions;
    public final List<Integer> originalPositions;
    public int minInterval;
    public int maxInterval;
    public Random random;
    
    // Maps a position of the original adapter to a position in the adapter with ads.
    public final int toAdjustedPosition(int originalPosition) {
        if (this.originalPositions.isEmpty())
            return originalPosition;
        
        // When the item is not found, the result is the count of ads placed before it. When it is
        // found, an ad shares this original position and comes first, so that ad is counted too.
        // With originalPositions [3, 7], 5 maps to 6 and 7 maps to 9.
        int indexOON = Collections.binarySearch(this.originalPositions, originalPosition);
        if (indexOON < 0)
            indexOON = Math.abs(indexOON + 1);
        else
            indexOON = indexOON + 1;
        
        return originalPosition + indexOON;
    }
    
    // Maps a position in the adapter with ads back to a position of the original adapter.
    public final int toOriginalPosition(int adjustedPosition) {
        if (this.adPositions.isEmpty()) 
            return adjustedPosition;
        // Either way the index is the number of ads before this position. With adPositions [4, 9],
        // 6 gives 5 and the ad at 9 gives 8.
        int indexOOA = Collections.binarySearch(this.adPositions, adjustedPosition);
        if (indexOOA < 0)
            indexOOA = Math.abs(indexOOA + 1);
        return adjustedPosition - indexOOA;
    }
    
    public final int insertAds(int lastPosition, int startIndex, boolean notifyInserted) {
        int insertees = 0;
        
        if (hasAds()) {
            // startIndex is used as a row count here, so slots are placed from lastPosition up to
            // lastPosition plus that count.
            int endPosition = startIndex + lastPosition;
            while (lastPosition < endPosition - minInterval) {
                Random rand = random;
                if(rand == null) {
                    throw new NullPointerException();
                }
                
                // Each step falls in [minInterval, maxInterval), so maxInterval must exceed
                // minInterval or nextInt throws. With min 3, max 6, start 0 and count 10, steps 5
                // and 3 give slots 5 and 8; the loop then stops because 8 is not below 7.
                lastPosition = lastPosition + rand.nextInt(this.maxInterval - this.minInterval) + this.minInterval; 
                if (lastPosition > endPosition)
                    lastPosition = endPosition;
                
                this.adPositionSet.add(lastPosition);
                this.adPositions.add(lastPosition);
                this.adsByPosition.put(lastPosition, this.adapter.adsManager.nextAd());
                
                // This runs after the slot is in adPositions, so the search finds it and subtracts
                // only the ads before it: slots 5 and 8 record originals 5 and 7.
                this.originalPositions.add(this.toOriginalPosition(lastPosition));
                ++insertees;
                if (notifyInserted)
                    this.adapter.notifyItemInserted(lastPosition);
            }
        }
        
        return insertees;
    }
    
    public final boolean hasAds() {
        if ((this.adapter.adsManager != null)) {
            AdsManager unifiedAdsManager = this.adapter.adsManager;
            
            if(unifiedAdsManager == null) {
                throw new NullPointerException();
            }
            
            // True only while the manager is set and holds at least one loaded ad.
            if (unifiedAdsManager.ads.size() > 0)
                return true;
        }
        
        return false;
    }
        
    @Override
    public void onAdsLoaded() {
        // On the first load, slots are placed across every current row and each one is announced;
        // later loads keep the slots and swap in fresh ads.
        if (this.adPositions.isEmpty())
            this.insertAds(0, this.adapter.getItemCount(), true);
        else 
            for (int adPosition : this.adPositions) {
                if (this.adapter.adsManager == null) {
                    throw new NullPointerException();
                }
                
                this.adsByPosition.put(adPosition, this.adapter.adsManager.nextAd());
            }
    }
    
    public AdPlacer(@NotNull AdRecyclerAdapter adapter) {
        this.adapter = adapter;
        this.adsByPosition = new SparseArray();
        this.adPositionSet = new HashSet<>();
        this.adPositions = new ArrayList();
        this.originalPositions = new ArrayList();
    }
}
