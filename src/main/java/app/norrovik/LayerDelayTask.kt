/*
 * Dispatches on switchId when run: 0 calls searchWeb, 1 calls showContent, and any other id
 * throws.
 */
package app.norrovik

internal class LayerDelayTask(
    private val switchId: Int,
    private val owner: NorroVikFragment
) : Runnable {

    override fun run() = when (switchId) {
        0 -> {
            owner.searchWeb()
        }
        1 -> {
            owner.showContent()
        }
        else -> throw NullPointerException()
    }
}
