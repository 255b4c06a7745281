/*
 * Lists the two directions, vertical and horizontal, with no members.
 */
package app.motion

enum class Orientation {
    VERTICAL,
    HORIZONTAL
}
