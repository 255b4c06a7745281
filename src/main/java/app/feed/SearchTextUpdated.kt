/*
 * ScreenState holding the new search text, stored exactly as given, even when empty.
 */
package app.feed

data class SearchTextUpdated(
    val text: String
) : ScreenState()
