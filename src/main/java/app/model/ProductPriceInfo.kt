package app.model

/**
 * Store price of one product: its formatted price and currency code.
 */
data class ProductPriceInfo(
    val productId: String,
    val formattedPrice: String,
    val priceCurrencyCode: String
)
