package ld

import android.content.Context
import androidx.drawerlayout.widget.DrawerLayout
import com.`in`.w3d.ui.customviews.slidingrootnav.SlidingRootNavLayout

/**
 * Lets the toolbar's ActionBarDrawerToggle, made for a DrawerLayout, open and close a
 * SlidingRootNavLayout. Written from its caller (com/3 MainActivity).
 */
class ToggleAdapter(context: Context) : DrawerLayout(context) {

    private var adaptee: SlidingRootNavLayout? = null

    fun setAdapter(layout: SlidingRootNavLayout) {
        adaptee = layout
    }

    override fun openDrawer(gravity: Int) {
        adaptee?.setMenuProgress(1f, true)
    }

    override fun closeDrawer(gravity: Int) {
        adaptee?.setMenuProgress(0f, true)
    }

    override fun isDrawerOpen(drawerGravity: Int): Boolean = adaptee?.isMenuOpened == true

    override fun isDrawerVisible(drawerGravity: Int): Boolean = adaptee?.isMenuOpened == true

    override fun getDrawerLockMode(edgeGravity: Int): Int = LOCK_MODE_UNLOCKED
}
