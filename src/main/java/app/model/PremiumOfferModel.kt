/*
 * Holds one premium offer read from JSON by Gson: the deal SKU, the offer text, a lottie URL, and
 * the fab animation's URL, scale, repeat count and background color.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PremiumOfferModel(
    @SerializedName("deal_sku")
    val dealSku: String,
    @SerializedName("lottie_url")
    val lottieUrl: String,
    @SerializedName("fab_lottie_url")
    val fabLottieUrl: String,
    @SerializedName("fab_scale")
    val fabScale: Float,
    @SerializedName("fab_repeat_count")
    val fabRepeatCount: Int,
    @SerializedName("fab_bg_color")
    val fabBgColor: String,
    @SerializedName("offer_text")
    val offerText: String

)
