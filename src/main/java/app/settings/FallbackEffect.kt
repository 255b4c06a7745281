package app.settings

/**
 * Yielded by SuspendNoopLambda, the click kinds without a branch of their own.
 */
object FallbackEffect : UiEffect()
