/*
 * Waits 600 ms, then, only if position equals viewModel.pendingPosition.e(), shows the set-button
 * card and turns off loading on the pager fragment at currentPage.e() when that fragment is a
 * BaseOptionsFragment.
 */
package app.preview

import android.view.View
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ads.util.findFragment
import app.dialog.BaseOptionsFragment
import com.`in`.w3d.R
import com.`in`.w3d.ui.preview.PreviewActivity
import kotlinx.coroutines.delay

suspend fun PreviewActivity.refreshPager(position: Int?) {
  delay(600)
  if (position == viewModel.pendingPosition.e()) {
    findCachedView(R.id.setBtnParent)?.let {
      it as CardView
      it.visibility = View.VISIBLE
    }
    // A null current page skips the fragment step.
    viewModel.currentPage.e()?.let {
      val pager = findCachedView(R.id.preview_view_pager) as ViewPager2
      val fragment = pager.findFragment<Fragment>(supportFragmentManager, it)
      if (fragment is BaseOptionsFragment) {
        fragment.setLoading(false)
      }
    }
  }
}
