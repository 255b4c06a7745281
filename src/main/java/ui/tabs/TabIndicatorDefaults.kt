/*
 * Fixed size of a tab's selection indicator: 16 dp by 3 dp.
 */
package ui.tabs

import androidx.compose.ui.unit.dp

object TabIndicatorDefaults {
    val Width = 16.dp
    val Height = 3.dp
}
