/*
 * Key for the 3D layer. A null query lists items, and any other value searches.
 */
package layers

data class Layer3D(val searchQuery: String?) : LayerKey() {
}
