/*
 * Loaded content: the offered bundles and the id of the selected one.
 */
package premium

import viewmodel.ViewModelHelper

data class Success(
    val items: List<Bundle>,
    val selectedId: String
):ViewModelHelper()
