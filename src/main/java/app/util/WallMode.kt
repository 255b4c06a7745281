/*
 * Wall type filter chosen in SortDialog; WALL_BOTH is also set when neither chip is checked.
 */
package app.util

enum class WallMode {
    WALL_3D,
    WALL_4D,
    WALL_BOTH,
    WALL_NONE
}
