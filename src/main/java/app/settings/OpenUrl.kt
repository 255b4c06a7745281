/*
 * Effect carrying a URL, sent when an about-section row is clicked.
 */
package app.settings

data class OpenUrl(val url: String) : UiEffect()
