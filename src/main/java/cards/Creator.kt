package cards

import app.content.ImageSource

/**
 * The creator line under a feed card: avatar and name (written from its callers, ListItemRenderer
 * kinds 8 and browse, where it stood under an R8 name).
 */
data class Creator(val icon: ImageSource, val name: String)
