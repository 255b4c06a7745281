package app.shadow

/**
 * Where an edge shadow falls: TOP and BOTTOM get a measured shadow strip, OVERLAY a flat tint.
 */
enum class ShadowPosition {
    TOP,
    BOTTOM,
    OVERLAY
}
