/*
 * Product offered for purchase: id, title, description and displayed price.
 */
package premium

import app.resources.Text

data class Bundle(val id: String,
                           val title: Text,
                           val text: Text,
                           val price: Text,)
