package app.card

/**
 * Where a card's text sits against its image (written from its callers: MultiCaseLambda 3 stacks
 * text over image for TEXT_TOP and image over text for IMAGE_TOP; ImageCardContent and the
 * player's ContentSlotLambda place a status indicator at TOP).
 */
enum class CardPosition {
    TOP,
    TEXT_TOP,
    IMAGE_TOP,
}
