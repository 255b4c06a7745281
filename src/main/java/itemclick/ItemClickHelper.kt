package itemclick

import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * The callbacks the old wallpaper grids hand to their screen. Written from its implementer
 * (com/3 ProfileActivity) and its caller (wallpapers.WallpaperGridAdapter).
 */
object ItemClickHelper {
    interface OnItemClickListener {
        /** A wallpaper cell was tapped. */
        fun onItemClick(position: Int, view: View)

        /** The retry row at the end of the grid was tapped. */
        fun onRetry()

        fun getFragmentManagerCompat(): FragmentManager

        fun getRequestTag(): String

        fun onCancelled()

        fun onDialogCancelled(requestId: Int)

        fun onDialogDismissed(requestId: Int)
    }
}
