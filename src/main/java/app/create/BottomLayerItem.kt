/*
 * Pairs a list of untyped, nullable controls with a thumbnail URL string.
 */
package app.create

data class BottomLayerItem(
    val controls: List<Any?>,
    val thumbUrl: String
)
