package app.billing

/**
 * Perks the user owns according to the store: bought wallpaper and effect ids and the pro and
 * super-user flags. The empty default means nothing is owned.
 */
data class PurchasedItems(
    val wallpapers: Set<String> = emptySet(),
    val effects: Set<String> = emptySet(),
    val isSuperUser: Boolean = false,
    val isProUser: Boolean = false
)
