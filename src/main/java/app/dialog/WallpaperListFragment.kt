package app.dialog

import android.os.Bundle

/**
 * A page of the old wallpaper tabs (WallpaperTabFragment): the list of one tab ("trending",
 * "premium") in the sort order it opens with. Written from its caller, which creates it
 * (newInstance) and hands it the tabs' sort button (BaseAdFragment.onSecondaryClick).
 */
class WallpaperListFragment : BaseAdFragment() {

    companion object {
        /**
         * The tab name goes in the "tab" argument that BaseAdFragment reads.
         */
        @JvmStatic
        fun newInstance(tab: String, sortOrder: Int): WallpaperListFragment = WallpaperListFragment().apply {
            arguments = Bundle().apply {
                putString("tab", tab)
                putInt("sort_order", sortOrder)
            }
        }
    }
}
