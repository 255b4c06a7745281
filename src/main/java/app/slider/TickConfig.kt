package app.slider

import app.resources.Text

/**
 * Holds seven read-only properties and has no behavior of its own.
 */
class TickConfig(
    val key: Int,
    val valueSuffix: String,
    val label: Text,
    val spacing: Int,
    val enabled: Boolean,
    val columns: Int,
    val rows: Int,
)
