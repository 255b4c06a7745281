package app.content

/**
 * Base of what the editor screen shows: [app.create.EmptyAction] before any layer, or the layers.
 */
abstract class BaseContent
