package app.util

/**
 * Holds a value shared between a sensor callback and its reader.
 */
class RotationHolder(size: Int, locked: Boolean) {
    var value: Any? = null
}
