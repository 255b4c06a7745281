/*
 * Groups a button's shape, label resource and click action.
 */
package app.create

import app.resources.ButtonShape
import app.resources.Resource
import callback.ActionCallback

data class Control(
    val icon: ButtonShape,
    val text: Resource,
    val onClick: ActionCallback
)
