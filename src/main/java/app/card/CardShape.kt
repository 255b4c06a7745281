package app.card

/**
 * Grid card proportions (written from its callers, the profile's and the lists' cardShapes).
 */
enum class CardShape(val aspectRatio: Float) {
    SQUARE(1f),
    RECTANGLE(9f / 16f),
}
