package fd

import android.content.Intent
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.MainActivity
import com.`in`.w3d.ui.customviews.SwipeableViewPager

/**
 * A link to the old main screen names a page by its last path segment ("…/1" the recent list):
 * the pager moves there. Links without a page number leave it.
 */
class DeepLinkHandler(private val intent: Intent, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val page = intent.data?.lastPathSegment?.toIntOrNull() ?: return
        val pager = activity.findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager) ?: return
        if (page in 0 until (pager.adapter?.count ?: 0)) pager.setCurrentItem(page, false)
    }
}
