package pages

import androidx.compose.runtime.Composer

/**
 * The pages of a pager, each a composable body called with the composer and its changed flags
 * (written from its caller, ListItemRenderer kind 4).
 */
class PageList(val pages: List<(Composer, Int) -> Unit>)
