package app.settings

/**
 * Yielded by EmptySuspendLambda.
 */
object EmptyEffect : UiEffect()
