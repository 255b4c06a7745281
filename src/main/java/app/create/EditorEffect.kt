/*
 * One-off editor effects, which handle in EditorEffects turns into navigation, rendering or the
 * depth sheet.
 */
package app.create

import app.wallpaper.model.WallpaperLocal
import mvi.MviEffect

/**
 * One-off effects the editor sends to its screen.
 */
abstract class EditorEffect : MviEffect {
    object SelectLayer : EditorEffect()

    data class NavigateToolbarOptions(val emptyWorkspace: Boolean, val noEffectLayers: Boolean) : EditorEffect()

    object NavigatePaywall : EditorEffect()

    /**
     * position packs the canvas size, with the width in the high 32 bits and the height in the low
     * 32.
     */
    data class InvokePlaybackAction(val position: Long) : EditorEffect()

    data class Exported(val result: WallpaperLocal?) : EditorEffect()

    data class AdjustDepth(val index: Int) : EditorEffect()
}
