package app.ui

/**
 * The header row's entry (written from its caller, ScreenContent case 0): the label, a picture
 * and a name as a pair, and whether the row's toggle is on.
 */
class HeaderEntry(val label: Any, val active: Boolean)
