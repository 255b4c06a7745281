package app.create

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import app.wallpaper6.LayerDownloader
import app.image.ImageProcessor
import kotlinx.coroutines.launch
import layer.DepthImage
import layer.Effect
import layer.Image
import layer.model.LayerModel
import app.login2.UserRepository
import model.toExportLayer
import model.update
import mvi.MviViewModel
import resources.DrawableResources
import resources.StringResources
import app.user.model.UserStatus
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2

class EditorViewModel(
    val projectId: String?,
    val sessionStore: LayerDownloader,
    val editorConfig: WallpaperRepository,
    val layerStore: WallpaperRepository2,
    val historyManager: ImageProcessor,
    val exportController: UserRepository
) : MviViewModel<EditorEvent, EditorUiState, EditorEffect>() {

    var ignoreNextUpdate = false
    lateinit var userStatus: UserStatus
    var playbackPosition: Long = 0

    override fun createInitialState(): EditorUiState {
        // Starts with EmptyAction, so handlers that need EditorContent return early until it is
        // set.
        return EditorUiState(EmptyAction, false, TopButton(StringResources.editorTitle, false))
    }

    init {
        viewModelScope.launch { exportController.observeUserStatus().collect { status -> userStatus = status } }
        if (projectId != null) {
            // The template is loaded only when a projectId was passed in.
            viewModelScope.launch { layerStore.updateTemplate(templateId = projectId) }
        }
    }

    override fun handleEvent(event: EditorEvent) {
        when (event) {

            EditorEvent.ItemSelectedEvent -> {
                val content = state.value.content as? EditorContent
                // The first selection only enters selection mode. Later ones, or any without
                // EditorContent, ask the UI to pick a layer.
                if (content != null && !content.isSelectionMode) {
                    reduce { copy(content = content.copy(isSelectionMode = true)) }
                } else {
                    sendEffect { EditorEffect.SelectLayer }
                }
            }

            EditorEvent.ItemDeselectedEvent -> {
                val content = state.value.content as? EditorContent ?: return
                if (!content.isLoading) {
                    reduce { copy(content = content.copy(selectedLayer = null)) }
                }
            }

            EditorEvent.ToolbarEvent -> {
                val content = state.value.content as? EditorContent
                // Without EditorContent the workspace counts as empty and noEffectLayers is false.
                val emptyWorkspace = content?.mainLayers?.isEmpty() ?: true
                val noEffectLayers = content?.mainLayers?.none { it is EffectItem } ?: false
                val currentIndex = content?.mainLayers?.size ?: 0
                // Layer limit depends on the subscription level
                val refinedIndex = when {
                    // userStatus is set only by the collector started in init. Reading it before
                    // the first emission throws, because it is lateinit.
                    userStatus.isSuperUser -> 8
                    userStatus.isProUser -> 6
                    else -> 4
                }
                // For example, a free user with 4 layers is sent to the paywall, while one with 3
                // gets the toolbar.
                if (currentIndex < refinedIndex) {
                    sendEffect { EditorEffect.NavigateToolbarOptions(emptyWorkspace, noEffectLayers) }
                } else {
                    sendEffect { EditorEffect.NavigatePaywall }
                }
            }

            is EditorEvent.ItemUpdateEvent -> {
                val item = event.layer
                if (item != null) {
                    if (ignoreNextUpdate) {
                        // Replace mode: the new layer takes the place of the base layer
                        val content = state.value.content as? EditorContent
                        // If either list is empty, the incoming layer is dropped rather than
                        // appended.
                        if (content != null && content.mainLayers.isNotEmpty() && content.bottomLayers.isNotEmpty()) {
                            reduce {
                                copy(
                                    content = content.copy(
                                        bottomLayers = content.bottomLayers.mapIndexed { i, bottom ->
                                            if (i == 0) bottom.copy(options = buildOptions(i, item)) else bottom
                                        }
                                    ),
                                    isLoading = true
                                )
                            }
                            // Options for slot 0 are rebuilt before loading finishes. The loaded
                            // layer then overwrites the main layer at the same index.
                            viewModelScope.launch {
                                val loaded = layerStore.loadLayer(item)
                                reduce {
                                    copy(
                                        content = content.copy(
                                            mainLayers = content.mainLayers.mapIndexed { i, old -> if (i == 0) loaded else old }
                                        ),
                                        isLoading = false
                                    )
                                }
                            }
                        }
                    } else {
                        reduce { copy(isLoading = true) }
                        viewModelScope.launch {
                            val loaded = layerStore.loadLayer(item)
                            // The reducer reads the latest content, so layers added while loading
                            // are kept. If content is no longer EditorContent, it is left
                            // unchanged.
                            reduce {
                                val current = content as? EditorContent
                                copy(
                                    content = current?.copy(mainLayers = current.mainLayers + loaded) ?: content,
                                    isLoading = false
                                )
                            }
                        }
                    }
                }
                // Cleared on every ItemUpdateEvent, even one with a null layer, so a replace
                // request applies to one update at most.
                ignoreNextUpdate = false
            }

            is EditorEvent.ItemPressEvent -> {
                val content = state.value.content as? EditorContent ?: return
                reduce { copy(content = content.copy(selectedLayer = event.index)) }
            }

            is EditorEvent.RotateEvent -> {
                val content = state.value.content as? EditorContent ?: return
                val updatedLayers = content.mainLayers.mapIndexed { i, item ->
                    if (i != event.index) return@mapIndexed item
                    val transform = item.getResult()
                    val scaleX = (if (transform.isStatic) -1 else 1) * event.zoom
                    val scaleY = (if (transform.isVerticalFlipped) -1 else 1) * event.zoom
                    val radians = Math.toRadians(event.rotation.toDouble())
                    val cos = Math.cos(radians).toFloat()
                    val sin = Math.sin(radians).toFloat()
                    // Example: rotation 90, zoom 2, no flips and pan (10, 0) give cos 0, sin 1 and
                    // translation (0, 20). Each flip negates the scale on its own axis.
                    val pan = event.pan
                    // Pan rotated and scaled into the layer's own coordinate space
                    val translation = Offset(
                        pan.x * (cos * scaleX) - pan.y * (scaleX * sin),
                        pan.y * (cos * scaleY) + pan.x * (sin * scaleY)
                    )
                    // Each flip negates the displayed angle once, so both flips together cancel
                    // out.
                    var displayRotation = if (transform.isStatic) -event.rotation else event.rotation
                    if (transform.isVerticalFlipped) {
                        displayRotation = -displayRotation
                    }
                    // frameRect is brought into 0..359 because Kotlin's % keeps the sign of the
                    // dividend: -90 becomes 270 and 450 becomes 90.
                    item.update(
                        state = transform.copy(
                            rotation = event.rotation,
                            frameRect = (displayRotation % 360 + 360) % 360,
                            scale = event.zoom,
                            offset = pan,
                            translation = translation
                        )
                    )
                }
                reduce { copy(content = content.copy(mainLayers = updatedLayers)) }
            }

            EditorEvent.PlaybackStartEvent -> viewModelScope.launch {
                // Sends the last position reported by PlaybackPositionEvent, or 0 before any
                // report.
                sendEffect { EditorEffect.InvokePlaybackAction(playbackPosition) }
            }

            EditorEvent.PlaybackStopEvent -> {
                val content = state.value.content as? EditorContent ?: return
                val stoppedLayers = content.mainLayers.map { layer -> layer.toExportLayer() }
                // content.isLoading stays true while the export runs, which also blocks
                // ItemDeselectedEvent.
                reduce { copy(content = content.copy(isLoading = true)) }
                viewModelScope.launch {
                    val result = historyManager.export(stoppedLayers)
                    reduce { copy(content = content.copy(isLoading = false)) }
                    sendEffect { EditorEffect.Exported(result) }
                }
            }

            is EditorEvent.PlaybackPositionEvent -> playbackPosition = event.position

            is EditorEvent.ProgressEvent -> {
                val content = state.value.content as? EditorContent ?: return
                val selection = content.selectedLayer ?: return
                val depthLayer = content.mainLayers[selection] as? DepthItem ?: return
                // Maps progress 0..100 onto a depth scale of 0.05..0.90, so 50 gives 0.475. Values
                // outside 0..100 are not clamped.
                val process = 0.05f + event.progress / 100f * 0.85f
                reduce {
                    copy(
                        content = content.copy(
                            mainLayers = content.mainLayers.mapIndexed { i, layer ->
                                if (i == selection) depthLayer.copy(depthScale = process) else layer
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * Layer 0 gets Replace instead of Delete, so the base layer can only be swapped, never
     * removed.
     */
    fun buildDepthOptions(index: Int): List<ItemOption> = listOf(
        ItemOption(DrawableResources.flipHorizontal, StringResources.flipHorizontal) { flipHorizontal(index) },
        ItemOption(DrawableResources.flipVertical, StringResources.flipVertical) { flipVertical(index) },
        ItemOption(DrawableResources.rotate, StringResources.rotate) { rotateItem(index) },
        ItemOption(DrawableResources.depth, StringResources.depth) { sendEffect { EditorEffect.AdjustDepth(index) } },
        ItemOption(DrawableResources.reset, StringResources.reset) { resetItemType(index) },
        if (index == 0) ItemOption(DrawableResources.replace, StringResources.replace) {
            // The flag lasts until the next ItemUpdateEvent, which then replaces layer 0 instead
            // of appending. If the layer limit leads to the paywall instead, the flag stays set.
            ignoreNextUpdate = true
            handleEvent(EditorEvent.ToolbarEvent)
        }
        else ItemOption(DrawableResources.delete, StringResources.delete) { removeItem(index) }
    )

    fun buildEffectOptions(index: Int): List<ItemOption> = listOf(
        ItemOption(DrawableResources.flipHorizontal, StringResources.flipHorizontal) { flipHorizontal(index) },
        ItemOption(DrawableResources.flipVertical, StringResources.flipVertical) { flipVertical(index) },
        ItemOption(DrawableResources.rotate, StringResources.rotate) { rotateItem(index) },
        ItemOption(DrawableResources.reset, StringResources.reset) { resetItemType(index) },
        ItemOption(DrawableResources.delete, StringResources.delete) { removeItem(index) }
    )

    /**
     * Option callbacks capture their index, so every remaining bottom entry gets options rebuilt
     * for its new position. newMain[i] assumes bottomLayers and mainLayers stay index-aligned.
     */
    fun removeItem(index: Int) {
        val content = state.value.content as? EditorContent ?: return
        val newSelected = if (content.selectedLayer == index) null else content.selectedLayer
        val newMain = content.mainLayers.filterIndexed { i, _ -> i != index }
        val newBottom = content.bottomLayers
            .filterIndexed { i, _ -> i != index }
            .mapIndexed { i, bottom ->
                val options = when (val item = newMain[i]) {
                    is DepthItem -> buildDepthOptions(i)
                    is EffectItem -> buildEffectOptions(i)
                    is FreezeItem -> buildItemOptions(i, item.isBack)
                }
                bottom.copy(options = options)
            }
        // Saving stays enabled only while more than one layer remains or a depth layer is left.
        val removeItem = newMain.size > 1 || newMain.any { it is DepthItem }
        reduce {
            copy(
                content = content.copy(
                    mainLayers = newMain,
                    selectedLayer = newSelected,
                    bottomLayers = newBottom,
                    isSaveEnabled = removeItem
                )
            )
        }
    }

    fun flipHorizontal(index: Int) {
        val content = state.value.content as? EditorContent ?: return
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            val state = item.getResult()
            // Mirroring negates the rotation and the x offset. Applying it twice restores the
            // original state.
            val flip = !state.isStatic
            val offset = state.offset
            item.update(
                state = state.copy(
                    rotation = -state.rotation,
                    offset = Offset(-offset.x, offset.y),
                    isStatic = flip
                )
            )
        }
        reduce { copy(content = content.copy(mainLayers = newMain)) }
    }

    fun flipVertical(index: Int) {
        val content = state.value.content as? EditorContent ?: return
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            val state = item.getResult()
            // Same as flipHorizontal on the y axis, so two calls cancel out.
            val flip = !state.isVerticalFlipped
            val offset = state.offset
            item.update(
                state = state.copy(
                    rotation = -state.rotation,
                    offset = Offset(offset.x, -offset.y),
                    isVerticalFlipped = flip
                )
            )
        }
        reduce { copy(content = content.copy(mainLayers = newMain)) }
    }

    fun toggleFreeze(index: Int) {
        val content = state.value.content as? EditorContent ?: return
        // Only a FreezeItem gets past this check, so the Depth and Effect branches below never
        // throw.
        val item = content.mainLayers[index] as? FreezeItem ?: return
        val newMain = content.mainLayers.mapIndexed { i, layer ->
            if (index != i) return@mapIndexed layer
            when (layer) {
                is DepthItem -> throw Exception("Freeze not supported in Depth Image")
                is EffectItem -> throw Exception("Freeze not supported in Effect")
                is FreezeItem -> layer.copy(isBack = !layer.isBack)
            }
        }
        // The label must match the toggled state: a layer that was back now shows Freeze again.
        val newBottom = content.bottomLayers.mapIndexed { i, b ->
            if (index != i) b
            else b.copy(options = buildItemOptions(i, !item.isBack))
        }
        reduce { copy(content = content.copy(mainLayers = newMain, bottomLayers = newBottom)) }
    }

    fun resetItemType(index: Int) {
        val content = state.value.content as? EditorContent ?: return
        // Depth items keep their depthScale across a reset.
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            // A fresh item drops every transform applied so far
            when (item) {
                is DepthItem -> DepthItem(item.depthImage, item.depthMap, item.depthScale)
                is EffectItem -> EffectItem(item.image, item.config)
                is FreezeItem -> FreezeItem(item.image)
            }
        }
        reduce { copy(content = content.copy(mainLayers = newMain)) }
    }

    fun rotateItem(index: Int) {
        val content = state.value.content as? EditorContent ?: return
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            val state = item.getResult()
            // Adds a quarter turn per tap, wrapping 270 to 0. The display angle follows the same
            // flip rules as RotateEvent.
            val rotation = (state.rotation + 90) % 360
            val horizontalSign = if (state.isStatic) -1 else 1
            val verticalSign = if (state.isVerticalFlipped) -1 else 1
            var displayRotation = if (horizontalSign < 0) -rotation else rotation
            if (verticalSign < 0) {
                displayRotation = -displayRotation
            }
            item.update(
                state = state.copy(
                    rotation = rotation,
                    frameRect = (displayRotation % 360 + 360) % 360
                )
            )
        }
        reduce { copy(content = content.copy(mainLayers = newMain)) }
    }

    /**
     * isStatic picks Unfreeze over Freeze. As with the other builders, layer 0 gets Replace
     * instead of Delete.
     */
    fun buildItemOptions(index: Int, isStatic: Boolean): List<ItemOption> = listOf(
        ItemOption(DrawableResources.flipHorizontal, StringResources.flipHorizontal) { flipHorizontal(index) },
        ItemOption(DrawableResources.flipVertical, StringResources.flipVertical) { flipVertical(index) },
        ItemOption(DrawableResources.rotate, StringResources.rotate) { rotateItem(index) },
        if (isStatic) ItemOption(DrawableResources.unfreeze, StringResources.unfreeze) { toggleFreeze(index) }
        else ItemOption(DrawableResources.freeze, StringResources.freeze) { toggleFreeze(index) },
        ItemOption(DrawableResources.reset, StringResources.reset) { resetItemType(index) },
        if (index == 0) ItemOption(DrawableResources.replace, StringResources.replace) {
            ignoreNextUpdate = true
            handleEvent(EditorEvent.ToolbarEvent)
        }
        else ItemOption(DrawableResources.delete, StringResources.delete) { removeItem(index) }
    )

    /**
     * New Image layers start unfrozen.
     */
    fun buildOptions(index: Int, layer: LayerModel): List<ItemOption> = when (layer) {
        is DepthImage -> buildDepthOptions(index)
        is Effect -> buildEffectOptions(index)
        is Image -> buildItemOptions(index, false)
    }
}
