package ld

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Tells the toolbar's drawer toggle when the sliding menu opens or closes, so its icon follows.
 * Written from its caller (com/3 MainActivity).
 */
class NavListener(private val toggle: DrawerLayout.DrawerListener?, private val menu: View) {
    fun onMenuStateChanged(opened: Boolean) {
        if (opened) toggle?.onDrawerOpened(menu) else toggle?.onDrawerClosed(menu)
    }
}
