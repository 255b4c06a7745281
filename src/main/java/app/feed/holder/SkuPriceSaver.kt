package app.feed.holder

import app.billing.SkuDetailVo
import app.util.AppUtils
import com.`in`.w3d.model.SyneVia

/**
 * Stores the fetched SKU price under the effect's key, as `<key>_price`.
 */
internal class SkuPriceSaver(private val holder: EffectHolder) : Function2<SkuDetailVo?, Any?, Unit> {

    override fun invoke(skuDetail: SkuDetailVo?, model: Any?) {
        // Throws unless model is an SyneVia; a null skuDetail stores a null price.
        AppUtils.put("${(model as SyneVia).key}_price", skuDetail?.formattedPrice)
    }
}
