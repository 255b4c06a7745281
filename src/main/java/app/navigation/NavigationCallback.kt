package app.navigation

import C_2 as UnitHolder
import fd.C_2
import s3.E_2
import s3.I_2
import s3.T_2
import app.navigation2.Create
import app.navigation2.Detail
import app.navigation2.FeedDestination
import app.navigation2.InHouseDestination
import app.navigation2.LocalDestination
import app.navigation2.ProfileDestination

/**
 * kind selects the behaviour. 0 takes a String key, 1 takes a bottom bar index, and any other
 * value takes an I_2 options object. A p1 of the wrong type throws ClassCastException.
 */
class NavigationCallback(
    val navController: E_2,
    val kind: Int,
) : ud.c_2 {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // simple key param — navigate to detail screen
                val key = p1 as String
                // The same key is used both to build the WallpaperKey and as Detail's second
                // argument.
                E_2.n(navController, Detail(Eb.WallpaperKey(key), key), null, 6)
                return C_2.a
            }
            1 -> {
                // bottom nav selection
                when (p1 as Int) {
                    // These indices must match navBarIndex in MainScreenContent: 0 InHouse, 3
                    // Local, 4 Profile. Values outside 0..4 navigate nowhere but still return
                    // normally.
                    0 -> J4.BottomNavigation.navigateTo(InHouseDestination, navController)
                    1 -> J4.BottomNavigation.navigateTo(FeedDestination, navController)
                    2 -> J4.BottomNavigation.navigateTo(Create(null), navController)
                    3 -> J4.BottomNavigation.navigateTo(LocalDestination(false), navController)
                    4 -> J4.BottomNavigation.navigateTo(ProfileDestination, navController)
                }
                return C_2.a
            }
            else -> {
                // navigation options: pop up to the graph's start destination, saving state
                val options = p1 as I_2
                options.d = N4.k.l(navController.h()).K
                // Only the flag on the new T_2 is copied into options.e; the T_2 itself is not
                // kept.
                val saved = T_2()
                saved.a = true
                options.e = saved.a
                options.b = true
                options.c = true
                return C_2.a
            }
        }
    }
}
