/*
 * Sealed base of the serializable layer types, each registered under its own serial name so
 * polymorphic decoding can tell which class to build. It derives a display uri from the layer and
 * reports whether the layer sits at the back.
 */
package layer.model

import android.net.Uri
import app.wallpaper.model.External
import app.wallpaper.model.LayerContent
import app.wallpaper.model.Local
import app.wallpaper.model.Network
import kotlinx.serialization.Serializable

@Serializable
sealed class LayerModel(){
    abstract val content:LayerContent
    abstract val key:String

    // Effects are shown by their thumbnail; other layers by the location of their content.
    val uri:String
        get() = when(this){
            is Effect -> thumbnail
            else -> when (val content = content) {
                is Network -> content.url.toString()
                is Local -> Uri.fromFile(content.filePath.toFile()).toString()
                is External -> content.uri.toString()
            }
        }


    /**
     * Effect layers never count as back layers; the other two types return their own flag.
     */
    fun isBackLayer():Boolean = when(this){
        is DepthImage -> isBack
        is Effect ->  false
        is Image -> isBack
    }
}
