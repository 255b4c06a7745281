/*
 * Callback that casts its argument to CreateState and returns a copy whose content is the stored
 * LayerContent with mainLayers set to the new list, keeping the other state fields.
 */
package app.create

import callback.CheckedCallback

class ContentReplacer(
    private val content: LayerContent,
    private val new: ArrayList<ResultProvider>,
    private val variant: Int
) : CheckedCallback {

    // Every variant applies the same update.
    override fun invoke(any: Any): Any {
        // The cast throws ClassCastException for anything but a CreateState.
        any as CreateState
        return any.copy(
            content = content.copy(mainLayers = new),
        )
    }
}
