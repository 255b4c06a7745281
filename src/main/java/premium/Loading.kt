package premium

import viewmodel.ViewModelHelper

/**
 * Content while the purchase options are not yet published.
 */
object Loading : ViewModelHelper()
