/*
 * Drives the main screen's tab bar. Selecting a tab tints its text and Lottie icon with that
 * position's color from the activity, plays the icon animation and moves the swipeable pager to
 * the same position. Unselecting restores a fixed gray icon tint and dark text, and parks the
 * animation on its last frame. Each tab's custom view must hold its Int position in its tag, and
 * its icon must hold a LottieValueCallback<ColorFilter> in its tag, or the casts throw. Tabs
 * without a custom view are ignored.
 */
package app.mainui

import android.graphics.Color
import android.graphics.ColorFilter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.tabs.TabLayout
import com.`in`.w3d.ui.activity.MainActivity
import com.`in`.w3d.ui.customviews.SwipeableViewPager
import com.`in`.w3d.R

/**
 * Principle responsibility of this class is to MainActivity tabs selection handling
 */
class TabSelectionListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val view = tab.customView
        if (view != null) {
            // This position is both the index into activity.tabColors and the pager page, so it
            // must be in range for both.
            val pos = view.tag as Int
            val tab_text = view.findViewById<TextView>(R.id.text)!!
            val tab_icon = view.findViewById<LottieAnimationView>(R.id.icon)!!
            tab_text.isSelected = true
            val color = Color.parseColor(activity.tabColors[pos])
            // the icon's color callback is kept in its tag
            @Suppress("UNCHECKED_CAST")
            val colorCallback = tab_icon.tag as LottieValueCallback<ColorFilter>
            // Changing the value of the callback already attached to the icon recolors it without
            // registering a new callback.
            colorCallback.setValue(SimpleColorFilter(color))
            tab_text.setTextColor(color)
            tab_icon.playAnimation()
            val viewPager = activity.findViewById<SwipeableViewPager>(R.id.nonSwipeableViewPager)!!
            viewPager.currentItem = pos
        }
    }


    override fun onTabUnselected(tab: TabLayout.Tab) {
        val view = tab.customView
        if (view != null) {
            val tab_text = view.findViewById<TextView>(R.id.text)!!
            val tab_icon = view.findViewById<LottieAnimationView>(R.id.icon)!!

            val color = Color.parseColor("#C0CCDA")
            @Suppress("UNCHECKED_CAST")
            val colorCallback = tab_icon.tag as LottieValueCallback<ColorFilter>
            colorCallback.setValue(SimpleColorFilter(color))
            tab_text.setTextColor(ContextCompat.getColor(activity, R.color.colorBlackDark))
            // Setting progress to 1f shows the final frame, so an unselected icon rests on its end
            // state rather than mid-animation.
            tab_icon.progress = 1f
            tab_text.isSelected = false
        }
    }

    /**
     * Reselecting does nothing because the pager already shows this tab's page.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

    }

}
