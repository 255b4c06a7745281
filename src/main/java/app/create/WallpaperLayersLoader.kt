/*
 * Rebuilds the editor's layer lists from the saved wallpaper of the current project. Each stored
 * layer yields one timeline item and one bottom-bar item carrying its controls and thumbnail, so
 * the two lists stay index-aligned. setState then writes both lists into the editor content.
 */
package app.create

import android.net.Uri
import app.wallpaper.model.AnimatedLayer as FreezeLayer
import app.wallpaper.model.DepthImage as DepthLayer
import app.wallpaper.model.Effect as EffectLayer
import app.wallpaper.model.External
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource as PreviewImage
import app.wallpaper.model.Network

suspend fun EditorViewModel.loadWallpaperLayers() {
    // Nothing changes when projectId is null or no wallpaper is found for it.
    val wallpaper = wallpaperRepository.findWallpaper(projectId ?: return) ?: return
    val mainLayers = ArrayList<TimelineItem>()
    val depthItems = ArrayList<BottomLayerItem>()
    // The loop index i is passed to the option builders, so each control set matches the layer at
    // the same position in both lists.
    wallpaper.layerInfo.forEachIndexed { i, layer ->
        mainLayers.add(
            when (layer) {
                is FreezeLayer ->
                    Image(
                        layer.content,
                        layer.isStatic,
                    )

                is DepthLayer ->
                    DepthImage(
                        layer.content,
                        layer.depthContent,
                        layer.depthGyro,
                    )

                is EffectLayer ->
                    Effect(
                        layer.content,
                        PreviewImage(
                            (layer.content as Local)
                                .filePath
                                .resolve("preview_thumb.png")
                        )
                    )
            })
        depthItems.add(
            BottomLayerItem(
                controls = when (layer) {
                    is FreezeLayer ->
                        buildItemOptions(i, layer.isStatic)

                    is DepthLayer ->
                        buildDepthOptions(i)

                    is EffectLayer ->
                        buildEffectOptions(i)
                },
                thumbUrl = when (layer) {
                    is EffectLayer -> {
                        // Effect content is cast to Local, which throws for any other source. Its
                        // thumbnail is the preview_thumb.png file inside that folder, turned into
                        // a file URI string.
                        val path = (layer.content as Local)
                            .filePath
                            .resolve("preview_thumb.png")
                        Uri.fromFile(path.toFile()).toString()
                    }

                    else -> {
                        // Other layers use their own content as the thumbnail: the URI for
                        // External, a file URI for Local, and miniUrl for Network.
                        when (val content = layer.content) {
                            is External -> content.uri.toString()
                            is Local -> Uri.fromFile(content.filePath.toFile()).toString()
                            is Network -> content.miniUrl
                        }
                    }
                }
            )
        )
    }
    setState {
        // If the state has no EditorContent yet, an empty one is created first, so only the two
        // layer lists are set; otherwise existing content keeps its other fields.
        it.copy(
            content = (it.content as? EditorContent ?: EditorContent(emptyList(), null, emptyList())).copy(
                mainLayers = mainLayers,
                bottomLayers = depthItems,
            )
        )
    }
}
