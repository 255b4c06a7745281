package app.create

import app.content.BaseContent

/**
 * The create screen's content before any layer is in it.
 */
object EmptyContent : BaseContent()
