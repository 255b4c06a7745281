package effects

import synevia.EffectNetworkModel
import wallpaper.model.network.Effect

/**
 * An effect of the catalogue as an effect layer: named by its effect file, neither rotated nor
 * flipped.
 */
fun EffectNetworkModel.toEffect(): Effect =
    Effect(name = fileName, isFlipVertically = false, isFlipHorizontally = false)
