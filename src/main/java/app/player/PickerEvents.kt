package app.player

import android.net.Uri
import app.resources.Resource
import app.wallpaper.users.LayerType
import layer.model.Effect
import mvi.MviEffect

/** The picker's tabs and the layer type each lists. */
enum class TabType(val layerType: LayerType) {
    ALL(LayerType.ALL),
    LAYER_3D(LayerType.LAYER_3D),
    LAYER_4D(LayerType.LAYER_4D),
    EFFECT(LayerType.EFFECT),
}

data class TabSelected(val tab: TabType) : ScrollAction()

data class EffectSearchUpdated(val text: String) : ScrollAction()

data class PlayEffect(val effect: Effect) : ScrollAction()

object ItemDeselectedEvent : ScrollAction()

object ProgressEvent : ScrollAction()

object PlaybackPositionEvent : ScrollAction()

/** A layer picked in the picker: images from the device, or an item of the lists. */
sealed class PlaybackStartEvent : ScrollAction()

/** One uri gives an image layer, two an image with its depth. */
data class PlaybackStartPair(val uris: List<Uri>) : PlaybackStartEvent()

/** An item of the lists; an effect needs to be owned. */
class AuthState(@JvmField val item: Any?) : PlaybackStartEvent()

/** The picked layer, handed back to the editor. */
data class ItemUpdateEvent(val item: Any?) : MviEffect

data class ToolbarEvent(val message: Resource) : MviEffect

object ClearResult : MviEffect

object DismissResult : MviEffect

object SuspendedResult : MviEffect
