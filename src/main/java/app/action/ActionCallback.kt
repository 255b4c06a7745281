package app.action

/**
 * A callback taking no arguments.
 */
typealias ActionCallback = () -> Unit
