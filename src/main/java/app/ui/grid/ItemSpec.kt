package app.ui.grid

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span and content-type callbacks of the feed's lazy grid and row, chosen by kind. Kind 9 is the
 * content type of a wallpaper cell and kind 12 of a user cell; every other kind spans the whole
 * grid line.
 */
@Suppress("UNCHECKED_CAST")
class ItemSpec<in T, out R>(
    private val kind: Int,
) : (T) -> R {
    override fun invoke(arg: T): R =
        when (kind) {
            9 -> "wallpaper"
            12 -> "user"
            else -> GridItemSpan((arg as LazyGridItemSpanScope).maxLineSpan)
        } as R
}
