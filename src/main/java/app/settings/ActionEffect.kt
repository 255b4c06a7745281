package app.settings

/**
 * Yielded by SuspendUnitAction, click kind 7.
 */
object ActionEffect : UiEffect()
