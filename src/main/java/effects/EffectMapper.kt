package effects

import app.wallpaper.model.Network
import layer.model.Effect
import synevia.EffectNetworkModel

/**
 * An effect of the catalogue as the picker's effect layer: its archive, thumbnail and preview
 * video are files of its folder, [EffectNetworkModel.baseUrl]/effects/<key>/.
 */
fun EffectNetworkModel.toEffect(): Effect {
    val folder = "$baseUrl/effects/$effectKey"
    return Effect(Network("$folder/$fileName", "$folder/$fileName"), effectKey, "$folder/$thumbnail", "$folder/$previewVideo")
}
