/*
 * Key for the combined layer. A null query lists items, and any other value searches.
 */
package layers

data class Layer3DAnd4D(val searchQuery: String?) : LayerKey() {
}
