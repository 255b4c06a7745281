/*
 * Bottom bar entries and the index of the selected one.
 */
package app.navstate

import app.navbar.NavigationEntry

data class NavigationBarState(val items: List<NavigationEntry>, val selectedIndex: Int)
