/*
 * User event: the option with this product id was clicked.
 */
package premium

import mvi.UiEvent

data class GetPassClick(
    val id: String
):UiEvent
