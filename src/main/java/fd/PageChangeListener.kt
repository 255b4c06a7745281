package fd

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.MainActivity

/**
 * Selects the tab of the page the old main screen's pager moved to: the tab whose custom view
 * holds that page's position in its tag (the blank tab holds none).
 */
class PageChangeListener(private val activity: MainActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val tabs = activity.findViewById<TabLayout>(R.id.main_tab_layout) ?: return
        for (i in 0 until tabs.tabCount) {
            val tab = tabs.getTabAt(i)
            if (tab?.customView?.tag == position) {
                if (!tab.isSelected) tab.select()
                return
            }
        }
    }
}
