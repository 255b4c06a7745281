package drawing

/**
 * The frame size a button size gives its framed icons.
 */
enum class CornerSize {
    SMALL,
    MEDIUM
}
