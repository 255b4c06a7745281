package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages a list of fragments in the order they are added. */
class FragmentListPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        if (fragment !in fragments) fragments.add(fragment)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    /** The page at position, null past the end. */
    fun getFragment(position: Int): Fragment? = fragments.getOrNull(position)

    override fun getCount(): Int = fragments.size
}
