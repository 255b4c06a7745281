package app.create

import android.net.Uri
import com.parallax.data.wallpaper.model.DepthLayer
import com.parallax.data.wallpaper.model.EffectLayer
import com.parallax.data.wallpaper.model.FreezeLayer
import com.parallax.data.wallpaper.model.LayerContent
import com.parallax.data.wallpaper.model.PreviewImage

suspend fun EditorViewModel.loadWallpaperLayers() {
    // An unknown projectId returns without touching the state.
    val wallpaper = wallpaperRepository.findWallpaper(projectId) ?: return
    val mainLayers = ArrayList<TimelineItem>()
    val depthItems = ArrayList<BottomLayerItem>()
    // Both lists are filled in one pass, so index i in mainLayers and in bottomLayers refers to
    // the same layer, and the options receive that index.
    wallpaper.layers.forEachIndexed { i, layer ->
        mainLayers.add(
            when (layer) {
                is FreezeLayer ->
                    FreezeItem(
                        4,
                        layer.content,
                        layer.isFrozen,
                    )

                is DepthLayer ->
                    DepthImage(
                        layer.content,
                        layer.depthMap,
                        layer.depth,
                    )

                is EffectLayer ->
                    EffectItem(
                        layer.content,
                        PreviewImage(
                            (layer.content as LayerContent.Local)
                                .filePath
                                .resolve("preview_thumb.png")
                        )
                    )
            })
        depthItems.add(
            BottomLayerItem(
                items = when (layer) {
                    is FreezeLayer ->
                        itemOptions(i, layer.isFrozen)

                    is DepthLayer ->
                        depthOptions(i)

                    is EffectLayer ->
                        effectOptions(i)
                },
                thumbnail = when (layer) {
                    is EffectLayer -> {
                        // Effect layers must hold local content; their thumbnail is the
                        // preview_thumb.png in the layer's folder.
                        val path = (layer.content as LayerContent.Local)
                            .filePath
                            .resolve("preview_thumb.png")
                        Uri.fromFile(path.toFile()).toString()
                    }

                    else -> {
                        // Local files become file URIs, external content keeps its URI, and remote
                        // content uses its small image URL.
                        when (val content = layer.content) {
                            is LayerContent.External -> content.uri.toString()
                            is LayerContent.Local -> Uri.fromFile(content.filePath.toFile()).toString()
                            is LayerContent.Remote -> content.miniUrl
                        }
                    }
                }
            )
        )
    }
    // Both lists are set in one state update, so the editor never sees them out of step.
    setState {
        copy(
            content = content.copy(
                mainLayers = mainLayers,
                bottomLayers = depthItems,
            )
        )
    }
}
