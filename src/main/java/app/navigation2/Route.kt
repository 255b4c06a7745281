package app.navigation2

/**
 * Marker for a navigation destination; each route type is a serializable class or object.
 */
interface Route
