package app.util

/**
 * Holds a value shared between a sensor callback and its reader.
 */
class RotationHolder(val size: Int, val locked: Boolean) {
    var value: Any? = null
}
