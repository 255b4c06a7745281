/*
 * Effect asking the screen to show a toast with this text resource.
 */
package app.comments2

import app.resources.Resource

data class ShowToast(val text: Resource) : CommentAction()
