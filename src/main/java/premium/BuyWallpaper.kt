/*
 * Pending effect for buying a wallpaper identified by its product key.
 */
package premium

data class BuyWallpaper(
    val key:String,
) :PremiumEffect()
