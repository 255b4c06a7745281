package app.navigation

import fd.C_2

/**
 * Content of the animated bottom bar; [kind] is the selected item index.
 */
class AnimatedVisibilityContent(val kind: Int) : ud.f_2 {
    /**
     * p1 and p3 are ignored. kind goes to BottomBar unchanged, so it must use the same index
     * scheme as navBarIndex.
     */
    override fun e(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as W.p_2
        J4.BottomNavigation.BottomBar(kind, 0, composer, null)
        return C_2.a
    }
}
