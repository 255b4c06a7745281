/*
 * Downloads every network file a layer set needs, then completes the set. It marks the set's
 * progress as zero, then pairs each network url with its local destination, matching `layerInfos`
 * and `layerContents` by index. Each unique url is fetched concurrently. `allLayersReady` runs
 * only after all fetches finish.
 */
package app.wallpaper6

import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.AnimatedLayer as Image
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.Local
import app.wallpaper.model.Network
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun LayerDownloader.buildLayers(layerInfos: KeyedItem, layerContents: KeyedItem, results: ArrayList<Float>) {
    coroutineScope {
        putLayerState(layerInfos.key, Progress(0))
        // Pair each network url with the local path it is downloaded to
        val allNetworkLayerInfos = layerInfos.layerInfo
            .mapIndexed { index, layer ->
                when (layer) {
                    is Effect -> {
                        // Both lists must hold the same layer type at each index, or the cast or
                        // index lookup throws.
                        val local = layerContents.layerInfo[index] as Effect
                        // The effect archive goes beside the local content file, e.g.
                        // .../abc/layer.png yields .../abc/effect.zip.
                        val effectPath = (local.content as Local).filePath.parent.resolve("effect.zip")
                        listOf((layer.content as Network).url to effectPath)
                    }
                    is DepthImage -> {
                        // A depth image contributes two downloads: its main content and its depth
                        // map.
                        val local = layerContents.layerInfo[index] as DepthImage
                        listOf(
                            (layer.content as Network).url to (local.content as Local).filePath,
                            (layer.depthContent as Network).url to (local.depthContent as Local).filePath,
                        )
                    }
                    is Image -> {
                        val expected = layerContents.layerInfo[index] as Image
                        listOf((layer.content as Network).url to (expected.content as Local).filePath)
                    }
                }
            }
            .flatten().toMap()
            .entries
            .mapIndexed { index, currentItem ->
                async {
                    // The index counts unique urls, since `toMap` keeps one entry per url with the
                    // last destination winning, and all tasks share `results`.
                    ensureLayerReady(currentItem.key, currentItem.value, index, results, layerInfos)
                }
            }
            .awaitAll()

        // If any download throws, `coroutineScope` cancels the rest and this line never runs.
        allLayersReady(allNetworkLayerInfos, layerInfos, layerContents)
    }
}
