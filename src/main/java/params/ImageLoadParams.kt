package params

/**
 * A count as shown (formatted) and as counted (written from its caller, ListItemRenderer).
 */
data class ImageLoadParams(val text: String, val count: Int, val flags: Int)
