/*
 * Pending effect that asks to buy the product with this key.
 */
package premium

data class BuyEffect(
    val key:String,
) :PremiumEffect()
