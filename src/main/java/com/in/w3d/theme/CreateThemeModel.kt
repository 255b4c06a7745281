package com.`in`.w3d.theme

import com.w3d.core.models.LayerInfo

/**
 * One row of the editor's layer list: its place in the list and the layer it shows (null for the
 * chooser row).
 */
class CreateThemeModel {
    var position: Int = 0
    var layerInfo: LayerInfo? = null
}
