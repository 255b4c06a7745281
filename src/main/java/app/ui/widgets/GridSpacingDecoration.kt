package app.ui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds spacing around RecyclerView grid cells. With includeEdge and grid layout params, full-width
 * items get only top and bottom space. First-column cells get double left space and last-column
 * cells double right space, so outer edges match the gap that two neighbouring cells make
 * together. Otherwise every item gets uniform offsets.
 */
class GridSpacingDecoration(private val verticalSpacing: Int, private val horizontalSpacing: Int, private val spanCount: Int, private val includeEdge: Boolean) : 
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view.layoutParams is GridLayoutManager.LayoutParams && includeEdge) {
            if (spanCount == (view.layoutParams as GridLayoutManager.LayoutParams).spanSize) {
                // Full-span item: both top and bottom use horizontalSpacing, and left and right
                // are zero.
                outRect.set(0, horizontalSpacing, 0, horizontalSpacing)
            } else {
                val position = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                // Example with spanCount 3 and spacing 8: spanIndex 0 gives left 16 and right 8,
                // index 1 gives 8 and 8, index 2 gives 8 and 16. Inner gaps are 8+8=16, matching
                // the edges. With spanCount 1 the 0 branch always wins.
                when (position % spanCount) {
                    0 -> {
                        outRect.set(horizontalSpacing * 2, verticalSpacing, horizontalSpacing, verticalSpacing)
                    }
                    spanCount - 1 -> {
                        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing * 2, verticalSpacing)
                    }
                    else -> {
                        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)
                    }
                }
            }

        } else {
            outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)
        }
    }

    /**
     * Uses one value for both vertical and horizontal spacing.
     */
    constructor(verticalSpacing: Int, spanCount: Int, includeEdge: Boolean)
            : this(verticalSpacing, verticalSpacing, spanCount, includeEdge)
}
