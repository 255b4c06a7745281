/*
 * Effect sent by the personalised-ads row, carrying the view model's ads manager.
 */
package app.settings

import app.ads.AdsSettingsManager

data class ShowPersonalisationOptions(val adsRepository: AdsSettingsManager) : UiEffect()
