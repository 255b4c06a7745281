/*
 * Key for effects. A null query lists items, and any other value searches.
 */
package layers

data class LayerEffect(val searchQuery: String?) : LayerKey() {
}
