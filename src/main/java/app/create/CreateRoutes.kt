package app.create

import app.navigation2.Route
import kotlinx.serialization.Serializable

/**
 * Routes of the create tab: the layer picker ([Layer]), [Main] and [Upload].
 */
sealed class CreateRoutes : Route {

    /**
     * The layer picker: isBack asks for a base layer, showEffect lists the effects too.
     */
    @Serializable(with = LayerSerializer::class)
    data class Layer(val isBack: Boolean, val showEffect: Boolean) : CreateRoutes() {
        // LayerSerializer passes the mask of the elements it read first.
        constructor(seen: Int, isBack: Boolean, showEffect: Boolean) : this(isBack, showEffect)
    }
}
