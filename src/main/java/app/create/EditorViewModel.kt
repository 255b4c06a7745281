/*
 * Holds the layer editor's state and turns UI events into state changes and one-off effects for
 * the screen. State lives in an EditorUiState whose content becomes an EditorContent once the
 * first layer is added. That content keeps two parallel lists, mainLayers and bottomLayers, where
 * entry i of bottomLayers holds the controls for layer i. Each control is a lambda that captures
 * its layer index and calls back into the flip, rotate, freeze, reset, remove or replace helpers.
 * For that reason, any change that shifts indexes must rebuild the controls. Work that loads or
 * exports a layer runs in viewModelScope and finishes through a setState reducer.
 */
package app.create

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import app.wallpaper6.LayerDownloader
import app.image.ImageProcessor
import kotlinx.coroutines.launch
import layer.model.DepthImage
import layer.model.Effect
import layer.model.Image
import layer.model.LayerModel
import app.login2.UserRepository
import app.create.Control as ItemOption
import app.create.DepthImage as DepthItem
import app.create.Effect as EffectItem
import app.create.Image as FreezeItem
import model.LayerFactory
import model.toExportLayer
import model.update
import mvi.MviViewModel
import resources.DrawableResources
import resources.StringResources
import app.user.model.UserStatus
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2

/**
 * When projectId is null, no saved layers are loaded and the editor starts empty.
 */
class EditorViewModel(
    val projectId: String?,
    val layerDownloader: LayerDownloader,
    val wallpaperRepository: WallpaperRepository,
    val wallpaperRepository2: WallpaperRepository2,
    val imageProcessor: ImageProcessor,
    val userRepository: UserRepository
) : MviViewModel<EditorUiState, EditorEvent, EditorEffect>() {

    /**
     * Armed by the Replace control on layer 0 just before it opens the toolbar, so that the next
     * AddLayer swaps layer 0 instead of appending. Every AddLayer clears it, even one whose
     * layerModel is null.
     */
    var ignoreNextUpdate = false
    /**
     * Read by ToolbarEvent to choose the layer limit. It must be assigned before the first
     * ToolbarEvent, because reading a lateinit property before that throws.
     */
    lateinit var userStatus: UserStatus
    /**
     * Written by PlaybackPositionEvent and CanvasSizeUpdate, and passed along with
     * InvokePlaybackAction when playback starts.
     */
    var playbackPosition: Long = 0

    /**
     * Set by the editor's reset click (ClickAction) before it opens a fresh editor.
     */
    @JvmField
    var configChanged = false

    /**
     * The editor starts with no layers, no loading flag and a disabled top button. The top button
     * is enabled by the first AddLayer.
     */
    override fun initialState(): EditorUiState {
        return EditorUiState(EmptyAction.empty, false, TopButton(StringResources.editorTitle, false))
    }

    /**
     * User status is always observed. Saved layers are fetched only for an existing project.
     */
    init {
        viewModelScope.launch { observeUserStatus() }
        if (projectId != null) {
            viewModelScope.launch { loadWallpaperLayers() }
        }
    }

    override fun onEvent(event: EditorEvent) {
        when (event) {

            ItemSelectedEvent -> {
                val content = uiState.value.content as? EditorContent
                // A tap enters selection mode (the layer list, its controls and the add button)
                // and the next leaves it (Preview and Next). Without EditorContent the UI is asked
                // to pick a layer.
                if (content != null) {
                    setState { it.copy(content = content.copy(isSelectionMode = !content.isSelectionMode)) }
                } else {
                    sendEffect { EditorEffect.SelectLayer }
                }
            }

            ItemDeselectedEvent -> {
                val content = uiState.value.content as? EditorContent ?: return
                if (!content.isLoading) {
                    setState { it.copy(content = content.copy(selectedLayer = null)) }
                }
            }

            ToolbarEvent -> {
                val content = uiState.value.content as? EditorContent
                // Both flags are reported to the toolbar. With no content, the workspace counts as
                // empty and noEffectLayers is false.
                val emptyWorkspace = content?.mainLayers?.isEmpty() ?: true
                val noEffectLayers = content?.mainLayers?.none { it is EffectItem } ?: false
                val currentIndex = content?.mainLayers?.size ?: 0
                // Layer limit depends on the subscription level
                val refinedIndex = when {
                    userStatus.isSuperUser -> 8
                    userStatus.isProUser -> 6
                    else -> 4
                }
                // The current layer count is compared with the tier limit. For example, a pro user
                // with 6 layers gets 6 < 6, which is false, so the paywall opens instead of the
                // toolbar.
                if (currentIndex < refinedIndex) {
                    sendEffect { EditorEffect.NavigateToolbarOptions(emptyWorkspace, noEffectLayers) }
                } else {
                    sendEffect { EditorEffect.NavigatePaywall }
                }
            }

            is AddLayer -> {
                val item = event.layerModel
                if (item != null) {
                    if (ignoreNextUpdate) {
                        // Replace mode: the new layer takes the place of the base layer
                        val content = uiState.value.content as? EditorContent
                        // Replacing needs an existing layer 0 in both lists. Otherwise nothing is
                        // added, and the flag is still cleared below.
                        if (content != null && content.mainLayers.isNotEmpty() && content.bottomLayers.isNotEmpty()) {
                            // The bottom entry is updated at once with the new thumbnail and
                            // controls built for index 0. The main layer is swapped only after
                            // LayerFactory finishes.
                            setState {
                                it.copy(
                                    content = content.copy(
                                        bottomLayers = content.bottomLayers.mapIndexed { i, bottom ->
                                            if (i == 0) bottom.copy(controls = buildOptions(i, item), thumbUrl = item.uri) else bottom
                                        }
                                    ),
                                    isLoading = true
                                )
                            }
                            viewModelScope.launch {
                                val loaded = LayerFactory.create(0, item)
                                setState {
                                    // Falls back to the snapshot taken before launch if the
                                    // content was replaced in the meantime.
                                    val current = it.content as? EditorContent ?: content
                                    it.copy(
                                        content = current.copy(
                                            mainLayers = current.mainLayers.mapIndexed { i, old -> if (i == 0) loaded else old }
                                        ),
                                        isLoading = false
                                    )
                                }
                            }
                        }
                    } else {
                        // The top-level isLoading is used here, not EditorContent.isLoading.
                        setState { it.copy(isLoading = true) }
                        viewModelScope.launch {
                            // The index given to LayerFactory is the layer count when the
                            // coroutine runs. The bottom controls below use the count at reducer
                            // time.
                            val loaded = LayerFactory.create((uiState.value.content as? EditorContent)?.mainLayers?.size ?: 0, item)
                            // The reducer reads the latest content, so layers added while loading
                            // are kept. The first layer starts the EditorContent and enables the top
                            // button, and each layer gets its bottom entry at the same index.
                            setState {
                                val current = it.content as? EditorContent ?: EditorContent(emptyList(), null, emptyList())
                                val newMain = current.mainLayers + loaded
                                it.copy(
                                    content = current.copy(
                                        mainLayers = newMain,
                                        bottomLayers = current.bottomLayers + BottomLayerItem(buildOptions(current.mainLayers.size, item), item.uri),
                                        isSaveEnabled = newMain.size > 1 || newMain.any { layer -> layer is DepthItem }
                                    ),
                                    isLoading = false,
                                    topButton = it.topButton.copy(enabled = true)
                                )
                            }
                        }
                    }
                }
                // Runs whether or not a layer was added, so replace mode lasts for one AddLayer
                // only.
                ignoreNextUpdate = false
            }

            is LayerSelected -> {
                val content = uiState.value.content as? EditorContent ?: return
                setState { it.copy(content = content.copy(selectedLayer = event.value)) }
            }

            is UpdateTransformations -> {
                // The gesture sets absolute rotation, scale and pan for the layer at event.index.
                // Flips stored in the transform are folded into the signs.
                val content = uiState.value.content as? EditorContent ?: return
                val updatedLayers = content.mainLayers.mapIndexed { i, item ->
                    if (i != event.index) return@mapIndexed item
                    val transform = item.getResult()
                    // isStatic is the flag that flipHorizontal toggles, so it negates the X scale
                    // here.
                    val scaleX = (if (transform.isStatic) -1 else 1) * event.scale
                    val scaleY = (if (transform.isVerticalFlipped) -1 else 1) * event.scale
                    val radians = Math.toRadians(event.rotation.toDouble())
                    val cos = Math.cos(radians).toFloat()
                    val sin = Math.sin(radians).toFloat()
                    // The Long packs two float bit patterns: the high 32 bits hold x and the low
                    // 32 bits hold y.
                    val pan = Offset(Float.fromBits((event.offset shr 32).toInt()), Float.fromBits(event.offset.toInt()))
                    // Pan rotated and scaled into the layer's own coordinate space
                    val translation = Offset(
                        pan.x * (cos * scaleX) - pan.y * (scaleX * sin),
                        pan.y * (cos * scaleY) + pan.x * (sin * scaleY)
                    )
                    // A single flip mirrors the visible rotation and two flips cancel. For
                    // example, rotation 30 with a horizontal flip shows as -30.
                    var displayRotation = if (transform.isStatic) -event.rotation else event.rotation
                    if (transform.isVerticalFlipped) {
                        displayRotation = -displayRotation
                    }
                    item.update(
                        state = transform.copy(
                            rotation = event.rotation,
                            frameRect = (displayRotation % 360 + 360) % 360,
                            scale = event.scale,
                            offset = pan,
                            translation = translation
                        )
                    )
                }
                setState { it.copy(content = content.copy(mainLayers = updatedLayers)) }
            }

            PlaybackStartEvent -> viewModelScope.launch {
                sendEffect { EditorEffect.InvokePlaybackAction(playbackPosition) }
            }

            PlaybackStopEvent -> {
                val content = uiState.value.content as? EditorContent ?: return
                // The layers are converted before launching, so the export uses this snapshot even
                // if the layers change while it runs.
                val stoppedLayers = content.mainLayers.map { layer -> layer.toExportLayer() }
                // EditorContent.isLoading is set here, and ItemDeselectedEvent checks it, so
                // deselecting is ignored during an export.
                setState { it.copy(content = content.copy(isLoading = true)) }
                viewModelScope.launch {
                    val result = try {
                        imageProcessor.export(stoppedLayers)
                    } finally {
                        setState {
                            val current = it.content as? EditorContent ?: content
                            it.copy(content = current.copy(isLoading = false))
                        }
                    }
                    // Sent only after export returns normally.
                    sendEffect { EditorEffect.Exported(result) }
                }
            }

            is PlaybackPositionEvent -> playbackPosition = event.position

            // The screen reports its canvas size as CanvasSizeUpdate; the Preview renders at it.
            is CanvasSizeUpdate -> playbackPosition = event.size

            is DepthUpdated -> {
                val content = uiState.value.content as? EditorContent ?: return
                // Depth changes apply only to the selected layer, and only when that layer is a
                // depth image.
                val selection = content.selectedLayer ?: return
                val depthLayer = content.mainLayers[selection] as? DepthItem ?: return
                // Maps a 0..100 slider onto 0.05..0.90. For example, 0 gives 0.05, 50 gives 0.475
                // and 100 gives 0.90.
                val process = 0.05f + event.value / 100f * 0.85f
                setState {
                    it.copy(
                        content = content.copy(
                            mainLayers = content.mainLayers.mapIndexed { i, layer ->
                                if (i == selection) depthLayer.copy(depthGyro = process) else layer
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds six controls. The last one is Replace for layer 0 and Delete for any other index, so
     * layer 0 cannot be deleted through these controls.
     */
    fun buildDepthOptions(index: Int): List<ItemOption> = listOf(
        ItemOption(DrawableResources.flipHorizontal, StringResources.flipHorizontal) { flipHorizontal(index) },
        ItemOption(DrawableResources.flipVertical, StringResources.flipVertical) { flipVertical(index) },
        ItemOption(DrawableResources.rotate, StringResources.rotate) { rotateItem(index) },
        ItemOption(DrawableResources.depth, StringResources.depth) { sendEffect { EditorEffect.AdjustDepth(index) } },
        ItemOption(DrawableResources.reset, StringResources.reset) { resetItemType(index) },
        if (index == 0) ItemOption(DrawableResources.replace, StringResources.replace) {
            // The flag is set before the toolbar is requested, so the layer picked next replaces
            // layer 0. The paywall check in ToolbarEvent still applies.
            ignoreNextUpdate = true
            onEvent(ToolbarEvent)
        }
        else ItemOption(DrawableResources.delete, StringResources.delete) { removeItem(index) }
    )

    /**
     * Effect layers always get Delete and never Replace, even at index 0.
     */
    fun buildEffectOptions(index: Int): List<ItemOption> = listOf(
        ItemOption(DrawableResources.flipHorizontal, StringResources.flipHorizontal) { flipHorizontal(index) },
        ItemOption(DrawableResources.flipVertical, StringResources.flipVertical) { flipVertical(index) },
        ItemOption(DrawableResources.rotate, StringResources.rotate) { rotateItem(index) },
        ItemOption(DrawableResources.reset, StringResources.reset) { resetItemType(index) },
        ItemOption(DrawableResources.delete, StringResources.delete) { removeItem(index) }
    )

    /**
     * Removes layer index from both lists and shifts every later index down by one.
     */
    fun removeItem(index: Int) {
        val content = uiState.value.content as? EditorContent ?: return
        // Keeps the selection pointing at the same layer. With selection 3, removing 1 gives 2;
        // removing the selected layer clears the selection.
        val newSelected = content.selectedLayer?.let { if (it == index) null else if (it > index) it - 1 else it }
        val newMain = content.mainLayers.filterIndexed { i, _ -> i != index }
        // Every surviving control is rebuilt, because each lambda captured its old index. This
        // assumes bottomLayers is as long as mainLayers, since newMain[i] is read by position.
        // When layer 0 is removed, the new first layer gains Replace.
        val newBottom = content.bottomLayers
            .filterIndexed { i, _ -> i != index }
            .mapIndexed { i, bottom ->
                val options = when (val item = newMain[i]) {
                    is DepthItem -> buildDepthOptions(i)
                    is EffectItem -> buildEffectOptions(i)
                    is FreezeItem -> buildItemOptions(i, item.isStatic)
                }
                bottom.copy(controls = options)
            }
        // Uses the same save rule as AddLayer, applied to the remaining layers.
        val removeItem = newMain.size > 1 || newMain.any { it is DepthItem }
        setState {
            it.copy(
                content = content.copy(
                    mainLayers = newMain,
                    selectedLayer = newSelected,
                    bottomLayers = newBottom,
                    isSaveEnabled = removeItem
                )
            )
        }
    }

    /**
     * Mirrors the layer left to right by toggling isStatic, negating the rotation and negating the
     * x pan.
     */
    fun flipHorizontal(index: Int) {
        val content = uiState.value.content as? EditorContent ?: return
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            val state = item.getResult()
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
        setState { it.copy(content = content.copy(mainLayers = newMain)) }
    }

    /**
     * Mirrors the layer top to bottom by toggling isVerticalFlipped, negating the rotation and
     * negating the y pan.
     */
    fun flipVertical(index: Int) {
        val content = uiState.value.content as? EditorContent ?: return
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            val state = item.getResult()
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
        setState { it.copy(content = content.copy(mainLayers = newMain)) }
    }

    /**
     * Only image layers can be frozen, and any other type returns early.
     */
    fun toggleFreeze(index: Int) {
        val content = uiState.value.content as? EditorContent ?: return
        val item = content.mainLayers[index] as? FreezeItem ?: return
        val newMain = content.mainLayers.mapIndexed { i, layer ->
            if (index != i) return@mapIndexed layer
            when (layer) {
                is DepthItem -> throw Exception("Freeze not supported in Depth Image")
                is EffectItem -> throw Exception("Freeze not supported in Effect")
                is FreezeItem -> layer.copy(isStatic = !layer.isStatic)
            }
        }
        // The control is rebuilt with the new frozen state, so its label switches between Freeze
        // and Unfreeze.
        val newBottom = content.bottomLayers.mapIndexed { i, b ->
            if (index != i) b
            else b.copy(controls = buildItemOptions(i, !item.isStatic))
        }
        setState { it.copy(content = content.copy(mainLayers = newMain, bottomLayers = newBottom)) }
    }

    /**
     * Rebuilding the item keeps only its source data. A depth layer keeps depthGyro and an effect
     * keeps its thumb.
     */
    fun resetItemType(index: Int) {
        val content = uiState.value.content as? EditorContent ?: return
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            // A fresh item drops every transform applied so far
            when (item) {
                is DepthItem -> DepthItem(item.content, item.maskContent, item.depthGyro)
                is EffectItem -> EffectItem(item.content, item.thumb)
                is FreezeItem -> FreezeItem(item.content)
            }
        }
        // A reset image is unfrozen, so its control reads Freeze again.
        val newBottom = content.bottomLayers.mapIndexed { i, b ->
            if (index == i && newMain[i] is FreezeItem) b.copy(controls = buildItemOptions(i, false)) else b
        }
        setState { it.copy(content = content.copy(mainLayers = newMain, bottomLayers = newBottom)) }
    }

    /**
     * Adds 90 degrees and wraps, so 270 becomes 0. frameRect is recomputed with the same flip
     * rules as UpdateTransformations.
     */
    fun rotateItem(index: Int) {
        val content = uiState.value.content as? EditorContent ?: return
        val newMain = content.mainLayers.mapIndexed { i, item ->
            if (index != i) return@mapIndexed item
            val state = item.getResult()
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
        setState { it.copy(content = content.copy(mainLayers = newMain)) }
    }

    /**
     * Only image layers get the freeze control. isStatic picks between the Unfreeze and Freeze
     * controls, and both call toggleFreeze.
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
            onEvent(ToolbarEvent)
        }
        else ItemOption(DrawableResources.delete, StringResources.delete) { removeItem(index) }
    )

    /**
     * Maps an incoming layer type to its control list. New images always start with the Freeze
     * label.
     */
    fun buildOptions(index: Int, layer: LayerModel): List<ItemOption> = when (layer) {
        is DepthImage -> buildDepthOptions(index)
        is Effect -> buildEffectOptions(index)
        is Image -> buildItemOptions(index, false)
    }
}
