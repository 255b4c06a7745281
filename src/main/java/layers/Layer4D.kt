/*
 * Key for the 4D layer. A null query lists items, and any other value searches.
 */
package layers

data class Layer4D(val searchQuery: String?) : LayerKey() {
}
