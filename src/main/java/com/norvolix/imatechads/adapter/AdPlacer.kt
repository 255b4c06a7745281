/*
 * Decides where ads sit among a RecyclerView adapter's items and maps positions between the
 * adapter and the underlying list. placeAds draws random gaps between minInterval and maxInterval.
 * It records each spot in adPositions and insertedPositions, its shifted counterpart in
 * displayPositions, and the ad in ads; trimAds, reset and removeAll drop these again. setInterval
 * must run before placeAds because it creates random. bind registers this object as the ads
 * listener so that onAdsChanged fills or refills the slots.
 */
package com.norvolix.imatechads.adapter

import android.util.SparseArray
import com.norvolix.imatechads.model.AdData
import com.norvolix.imatechads.model.AdsManager
import java.util.Collections
import java.util.Random

internal class AdPlacer(private val adapter: AdAdapter) : AdsManager.AdsListener {
    private lateinit var random: Random

    // Ads keyed by their position in the adapter
    private val ads = SparseArray<AdData>()
    private val insertedPositions = HashSet<Int>()

    /**
     * Positions in the adapter where ads are inserted
     */
    val adPositions: MutableList<Int> = ArrayList()

    /**
     * Positions as perceived by users, e.g. first item, second item, ...,
     * we number them from 0 to length - 1. Map directly to [adPositions]
     */
    val displayPositions: MutableList<Int> = ArrayList()

    /**
     * Minimum number of items between two ads, inclusive
     */
    private var minInterval = 0

    /**
     * Maximum number of items between two ads, exclusive
     */
    private var maxInterval = 0

    internal fun bind() {
        adapter.adsManager.listener = this
        // Ads are requested only once both interval bounds are positive.
        if (minInterval > 0 && maxInterval > 0) {
            adapter.adsManager.loadAds()
        }
    }

    fun getAdjustedPosition(originPosition: Int): Int =
            if (adPositions.isEmpty()) {
                originPosition
            } else {
                // A missing value becomes its insertion point, the count of ads below it; with
                // adPositions [3, 7], position 5 maps to 4 and 8 maps to 6.
                var pos = Collections.binarySearch(adPositions, originPosition)
                if (pos < 0) {
                    pos = -pos - 1
                }

                // adjustedPosition = originPosition - pos
                originPosition - pos
            }

    fun getAdjustedPositionAfter(originPosition: Int): Int =
            if (displayPositions.isEmpty()) {
                originPosition
            } else {
                // Shifts an item index forward by how many display positions lie below it; with
                // displayPositions [3, 6], item 4 lands at 5 and item 7 at 9.
                var pos = Collections.binarySearch(displayPositions, originPosition)
                if (pos < 0) {
                    pos = -pos - 1
                }

                // adjustedPositionAfter = originPosition + pos
                originPosition + pos
            }

    fun getAdCount(originalCount: Int): Int = originalCount + ads.size()

    fun hasAds(): Boolean = adapter.adsManager != null && adapter.adsManager.ads.size > 0

    fun getAds(): SparseArray<AdData> = ads

    fun getAd(position: Int): AdData? = ads.get(position)

    fun getInsertedPositions(): HashSet<Int> = insertedPositions

    override fun onAdsChanged() {
        // With nothing placed yet, the whole current item range is filled and announced; otherwise
        // each existing slot just takes the next ad.
        if (adPositions.isEmpty()) {
            placeAds(0, adapter.itemCount, true)
        } else {
            for (pos in adPositions) {
                val ad = adapter.adsManager.nextAd()
                ads.put(pos, ad)
            }
        }
    }

    internal fun setInterval(min: Int, max: Int) {
        minInterval = min
        maxInterval = max
        if (!this::random.isInitialized) {
            random = Random()
        }
    }

    /**
     * Place ads at random intervals between [startPosition, startPosition + itemCount].
     * Return number of places added.
     */
    internal fun placeAds(startPosition: Int, itemCount: Int, notify: Boolean): Int {
        var startPosition = startPosition
        // Returns 0 without placing anything when the ads manager holds no ads.
        if (!hasAds()) {
            return 0
        }

        var addedItems = 0
        val end = startPosition + itemCount
        // Each pass moves forward by minInterval plus a random 0 to maxInterval - minInterval - 1
        // and clamps at end; with min 2, max 5, start 0 and 10 items, the first ad lands at 2, 3
        // or 4, and placing stops once the position reaches 8.
        while (startPosition < end - minInterval) {
            startPosition = random.nextInt(maxInterval - minInterval) + startPosition + minInterval
            if (startPosition > end) {
                startPosition = end
            }
            insertedPositions.add(startPosition)
            adPositions.add(startPosition)

            val ad = adapter.adsManager.nextAd()
            ads.put(startPosition, ad)
            // Computed after the add, so the new spot already counts in the binary search.
            displayPositions.add(getAdjustedPosition(startPosition))
            ++addedItems
            if (notify) {
                adapter.notifyItemInserted(startPosition)
            }
        }
        return addedItems
    }

    internal fun reset() {
        insertedPositions.clear()
        ads.clear()
        adPositions.clear()
        displayPositions.clear()
    }

    internal fun removeAll() {
        // Walks from the last ad down, so each position reported to notifyItemRemoved is still
        // valid.
        for (i in adPositions.size - 1 downTo 0) {
            val pos = adPositions.removeAt(i)
            ads.remove(i)
            displayPositions.removeAt(i)
            adapter.notifyItemRemoved(pos)
        }
        insertedPositions.clear()
        ads.clear()
        adPositions.clear()
        displayPositions.clear()
    }

    internal fun trimAds(startPosition: Int, itemCount: Int): Int {
        var removedCount = 0
        if (adPositions.isEmpty()) {
            return 0
        }

        // Remove ads that are positioned to right before the item to be inserted
        var pos = Collections.binarySearch(adPositions, startPosition)
        if (pos < 0) {
            // -pos - 2 turns the insertion point into the index of the last ad below
            // startPosition, and the scan runs downward from there.
            pos = -pos - 2
        }
        if (pos >= adPositions.size) {
            pos--
        }
        var i = pos
        // Removes ads while they sit above startPosition - itemCount; with adPositions [3, 7, 12],
        // start 8 and count 2, only 7 goes.
        while (i >= 0 && adPositions[i] > startPosition - itemCount) {
            displayPositions.removeAt(i)
            val adjustedPosition = adPositions[i]
            insertedPositions.remove(adjustedPosition)
            adPositions.removeAt(i)
            ads.remove(adjustedPosition)
            ++removedCount
            i--
        }

        // Remove ads that is the last but beyond totalItemCount
        while (!adPositions.isEmpty() && adPositions[adPositions.size - 1] >= adapter.itemCount) {
            // Then drops trailing ads at or past the adapter's current item count.
            displayPositions.removeAt(displayPositions.size - 1)
            val adjustedPosition = adPositions.removeAt(adPositions.size - 1)
            insertedPositions.remove(adjustedPosition)
            ads.remove(adjustedPosition)
            ++removedCount
        }
        return removedCount
    }

    fun isInserted(position: Int): Boolean {
        return insertedPositions.contains(position)
    }
}
