/*
 * Premium screen state; content starts as Loading and later becomes Success with options.
 */
package premium

import mvi.UiState
import viewmodel.ViewModelHelper

data class BuyPremiumState(
    val content: ViewModelHelper
) : UiState
