/*
 * Emits the price label for a wallpaper into a LiveData scope, chosen by its wallpaperType. Type 1
 * shows a string resource if owned, or otherwise the store price. Types 2 and 4 show string
 * resources. Any other type emits nothing.
 */
package app.preview

import androidx.lifecycle.LiveDataScope
import com.w3d.core.models.LWPModel

internal suspend fun priceLabelCoroutine(
    collector: LiveDataScope<String>,
    parent: PreviewFragmentViewModel,
    model: LWPModel,
    isOwned: Boolean
) {
    when (model.wallpaperType.toInt()) {
        1 -> {
            if (isOwned) {
                collector.emit(parent.stringProvider.getStringById(2131886395))
            } else {
                val skuDetails = parent.paymentRepo.fetchSkuDetail(model.key)
                // Without SKU details this falls back to a dollar sign plus model.price, so a
                // price of 1.99 gives "$1.99".
                val price = skuDetails?.formattedPrice ?: "\$${model.price}"
                collector.emit(price)
            }
        }
        2 -> {
            val stringId = if (isOwned) {
                2131886721
            } else {
                2131886408
            }
            collector.emit(parent.stringProvider.getStringById(stringId))
        }
        4 -> {
            val title = 2131886794
            collector.emit(parent.stringProvider.getStringById(title))
        }
    }
}
