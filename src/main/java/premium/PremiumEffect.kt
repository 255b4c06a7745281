package premium

/**
 * Why the premium sheet was opened: an effect to buy, a wallpaper to buy, or the super-user pass
 * (RotateEvent).
 */
sealed class PremiumEffect

object RotateEvent : PremiumEffect()
