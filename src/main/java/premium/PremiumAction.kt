package premium

import mvi.MviEffect

/**
 * One-off action the premium view model sends to its screen.
 */
sealed class PremiumAction : MviEffect
