/*
 * Builds a layer editor screen in Compose with a header, a square canvas of transformable layer
 * previews, and a bottom panel that shows either thumbnails with per-layer controls or two action
 * buttons. BackStackContent is the entry point: it collects the view model's uiState and shows
 * either an empty state or DetailContent, which splits one LayerContent between ScreenLayout and
 * PickerPanel. User input goes back only as events through eventChannel.onEvent. One-off effects
 * come the other way through ObserveState while the lifecycle is at least STARTED. Results
 * observed on the back stack entry arrive through LoadSavedState, and positions and sizes are sent
 * packed into one Long, with x or width in the high 32 bits.
 */
package app.create

import androidx.compose.animation.animateColor
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import action.EmptyStateAction
import app.navigation2.observeSavedResult
import app.button.style.ButtonVariant as ButtonStyle
import app.ui3.UiHelpers.Companion.AppTextButton as AppButton
import app.ui3.UiHelpers.Companion.AppIconButton
import design.LocalDimens
import design.LocalPalette
import design.LocalRadii
import design.LocalStrokes
import app.modifier.themedShadow
import emptystate.EmptyState
import app.image2.RenderImageRequest as AppImage
import app.image2.FileSource as FileImageSource
import app.image2.ContentMode as ImageFit
import imaging.imageSourceOf
import app.spinner.SpinnerColor as LoaderColor
import app.spinner.SpinnerSpec
import app.layout.ViewSize as LoaderSize
import app.navigation2.SliderSheetResult as MediaResult
import ratio.ThumbnailRatio
import resources.DrawableResources as AppIcons
import resources.DrawableResources as Illustrations
import res.Strings
import app.locals.LocalToastController as LocalMessageHost
import J4.BottomNavigation.LocalNavController
import shapes.smoothCornerShape
import app.image2.UrlSource as remoteImageOf
import theme.AppTheme
import app.wallpaper.model.LocalLayerSource as FileThumb
import app.wallpaper.model.NoThumbContent as NoThumb
import app.wallpaper.model.ThumbContentNetwork as RemoteThumb
import topbar.TopBar
import widgets.ConfirmationDialog
import app.variant.LoadingSpinner as Loader
import widgets.ThumbnailImage
import widgets.ThumbnailPlaceholder
import app.resources.painter
import app.resources.resolve
import app.create.BottomLayerItem as ItemOption
import app.create.Control as ItemAction
import app.create.EditorViewModel as EventChannel
import app.create.TopButton as HeaderState
import app.create.EditorContent as LayerContent
import app.create.Image as ImageItem
import app.create.Effect as ThumbnailItem
import app.create.DepthImage as GraphicItem

/**
 * Width of an unselected thumbnail, and also the side of the square box holding the add button at
 * the end of the thumbnail row; its selection frame is 60 / 0.66 ≈ 90.9dp tall.
 */
val UnselectedSize = 60.dp


/**
 * Width of the selected thumbnail; its frame is 80 / 0.66 ≈ 121.2dp tall plus twice the animated
 * frame padding.
 */
val SelectedSize = 80.dp


/**
 * Fixed height of the thumbnail row, so the row keeps its height while thumbnails animate between
 * 60dp and 80dp; it has to stay at least the selected frame height, about 121.2dp plus twice the
 * frame padding, for that frame to fit.
 */
val RowHeight = 130.dp


/**
 * Bottom sheet with only its top corners rounded. Arguments reach ItemList positionally under
 * other names: `visible` becomes ItemList's `enabled` and `enabled` becomes its `selected`. From
 * DetailContent this means isSelectionMode picks the list, isLoading greys the controls, and the
 * add button always shows because `enabled` is passed as true.
 */
@Composable fun PickerPanel(
    items: List<ItemOption>,
    selectedIndex: Int?,
    enabled: Boolean,
    visible: Boolean,
    selected: Boolean,
    loading: Boolean,
    expanded: Boolean,
    eventChannel: EventChannel
) {
    val shape = RoundedCornerShape(
        topStart = AppTheme.radius.sheet,
        topEnd = AppTheme.radius.sheet,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .themedShadow(AppTheme.shadows.panel, shape, 0.dp)
            .background(AppTheme.colors.surface, shape)
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.medium)
    ) {
        // Animates the height change when the panel swaps between the thumbnail list and the
        // button row, or when the control row appears as a layer gets selected.
        Box(modifier = Modifier.animateContentSize()) {
            if (selected) {
                ItemList(
                    selectedIndex,
                    items,
                    visible,
                    eventChannel,
                    enabled
                )
            } else {
                // PickerPanel's `loading` and `expanded` carry DetailContent's isSaveEnabled (Next
                // may export) and isLoading (the export runs).
                ActionButtons(
                    enabled = loading,
                    loading = expanded,
                    eventChannel
                )
            }
        }
    }
}


/**
 * Two equal-width buttons that share the row through weight(1f). Both show `loading` together, but
 * only the primary button is disabled from `enabled`, so the outlined one is never disabled here.
 * The outlined button sends PlaybackStartEvent and the primary one sends PlaybackStopEvent.
 */
@Composable fun ActionButtons(
    enabled: Boolean,
    loading: Boolean,
    eventChannel: EventChannel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LocalDimens.current.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.screenPadding)
    ) {
        AppButton(
            Strings.outlinedActionLabel,
            Modifier.weight(1f),
            style = ButtonStyle.OUTLINED,
            loading = loading,
            onClick = { eventChannel.onEvent(PlaybackStartEvent) }
        )
        AppButton(
            Strings.primaryActionLabel,
            Modifier.weight(1f),
            loading = loading,
            disabled = !enabled,
            onClick = { eventChannel.onEvent(PlaybackStopEvent) }
        )
    }
}


/**
 * Shows the selected item's controls above a scrollable thumbnail row. Here `enabled` carries
 * isLoading, so it is inverted before it reaches ItemRow and also drives the add button's loading
 * state. A non-null selectedIndex must be a valid index into items, or items[selectedIndex]
 * throws.
 */
@Composable fun ItemList(
    selectedIndex: Int?,
    items: List<ItemOption>,
    enabled: Boolean,
    eventChannel : EventChannel,
    selected: Boolean
) {
    Column(verticalArrangement = Arrangement.spacedBy(LocalDimens.current.itemSpacing)) {
        if (selectedIndex != null) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.itemSpacing)
            ) {
                // Each control is cast to ItemAction, and a control of any other type throws
                // ClassCastException; passing !enabled leaves controls clickable and tinted
                // primary only while nothing is loading.
                items[selectedIndex].controls.forEach { action ->
                    ItemRow(action as ItemAction, !enabled)
                }
            }
        }
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .height(RowHeight),
            horizontalArrangement = Arrangement.spacedBy(LocalDimens.current.thumbnailSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each thumbnail gets its own index so a tap can report LayerSelected(index); only the
            // item whose index equals selectedIndex is marked selected, and none is when
            // selectedIndex is null.
            items.forEachIndexed { index, item ->
                AnimatedThumbnail(item, selectedIndex != null && index == selectedIndex, index, eventChannel)
            }

            // This add button sends the same ToolbarEvent as the empty state's action, and
            // `enabled` (isLoading) puts it into its loading state.
            if (selected) {
                Box(Modifier.size(UnselectedSize), contentAlignment = Alignment.Center) {
                    AppIconButton(
                        AppIcons.add,
                        loading = enabled,
                        onClick = { eventChannel.onEvent(ToolbarEvent) }
                    )
                }
            }
        }
    }
}


/**
 * Here `selected` acts as an enabled flag: it gates the click and picks one tint for both icon and
 * label, primary when true and onSurfaceVariant when false.
 */
@Composable fun ItemRow(
    item: ItemAction,
    selected: Boolean
) {
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(AppTheme.radius.item))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = selected,
                onClick = { item.onClick() }
            )
            .padding(AppTheme.spacing.small),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val tint = if (selected) AppTheme.colors.primary else AppTheme.colors.onSurfaceVariant
        Icon(
            item.icon.painter(),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.iconSize.small),
            tint = tint
        )
        Text(item.text.resolve(), color = tint, style = AppTheme.typography.caption)
    }
}


/**
 * Collects uiState with collectAsStateWithLifecycle, so collection stops while the screen is below
 * STARTED. The content slot shows the empty state for EmptyAction.empty and the editor for a
 * LayerContent, while the header always shows.
 */
@Composable fun BackStackContent(
    backStackEntry: NavBackStackEntry,
    eventChannel: EventChannel
) {
    val layerState by eventChannel.uiState.collectAsStateWithLifecycle()
    ObserveState(eventChannel)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalPalette.current.background)
    ) {
        Header(layerState.topButton, eventChannel)
        when (val content = layerState.content) {
            EmptyAction.empty -> ToolbarButton(eventChannel)
            is LayerContent -> DetailContent(content, eventChannel)
        }
    }
    LoadSavedState(backStackEntry, eventChannel)
    // The dialog's visibility lives in uiState; dismissing writes showDialog = false back through
    // setState, so the dialog stays hidden until the state sets it again.
    ConfirmationDialog(
        visible = layerState.showDialog,
        onDismiss = { eventChannel.setState { it.copy(showDialog = false) } }
    )
}


/**
 * Empty state that fills the screen; its action sends ToolbarEvent, the same event as the add
 * button in ItemList.
 */
@Composable fun ToolbarButton(
    eventChannel: EventChannel
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(LocalDimens.current.itemSpacing),
        contentAlignment = Alignment.Center
    ) {
        EmptyState(
            Illustrations.empty,
            Strings.emptyTitle,
            action = EmptyStateAction(Strings.emptyAction) { eventChannel.onEvent(ToolbarEvent) }
        )
    }
}


/**
 * Both children get selectedLayer: ItemList reads bottomLayers[selectedLayer] and ScreenLayout
 * compares it with positions in mainLayers, so one index is applied to both lists. Flags are
 * swapped by name here: ScreenLayout's `selected` receives isLoading and its `loading` receives
 * isSelectionMode.
 */
@Composable fun DetailContent(
    layer: LayerContent,
    eventChannel: EventChannel
) {
    Column {
        ScreenLayout(
            items = layer.mainLayers,
            selectedIndex = layer.selectedLayer,
            selected = layer.isLoading,
            loading = layer.isSelectionMode,
            eventChannel = eventChannel
        )
        PickerPanel(
            items = layer.bottomLayers,
            selectedIndex = layer.selectedLayer,
            enabled = true,
            visible = layer.isLoading,
            selected = layer.isSelectionMode,
            loading = layer.isSaveEnabled,
            expanded = layer.isLoading,
            eventChannel = eventChannel
        )
    }
}


/**
 * One transition on `selected` animates four values together: width from 60dp to 80dp, frame
 * colour from transparent to selection, frame stroke from 0 to the selected stroke, and frame
 * padding from 0 to thumbnailPadding.
 */
@Composable fun AnimatedThumbnail(
    item: ItemOption,
    selected: Boolean,
    index: Int,
    eventChannel: EventChannel
) {
    val transition = updateTransition(selected, label = "transition")
    val thumbnailSize by transition.animateDp { isSelected ->
        if (isSelected) SelectedSize else UnselectedSize
    }
    val borderColor by transition.animateColor { isSelected ->
        if (isSelected) LocalPalette.current.selection else Color.Transparent
    }
    val borderWidth by transition.animateDp { isSelected ->
        if (isSelected) LocalStrokes.current.selected else 0.dp
    }
    val borderPadding by transition.animateDp { isSelected ->
        if (isSelected) LocalDimens.current.thumbnailPadding else 0.dp
    }

    // The frame is 2 × padding wider than the thumbnail and size / 0.66 + 2 × padding tall. The
    // thumbnail is offset by that same animated padding, so it stays inset on the left and top as
    // both grow.
    Box {
        // Selection frame drawn behind the thumbnail
        Box(
            Modifier
                .border(borderWidth, borderColor, smoothCornerShape(27, 0.8f))
                .width(borderPadding * 2 + thumbnailSize)
                .height(borderPadding * 2 + thumbnailSize / 0.66f)
                .aspectRatio(0.66f)
        )
        // A tap sends LayerSelected(index) with no indication. Only thumbnails after the first get
        // the surface colour as their background, while index 0 gets null.
        val interactionSource = remember { MutableInteractionSource() }
        ThumbnailImage(
            remoteImageOf(item.thumbUrl),
            LocalDimens.current.thumbnailPadding,
            Modifier
                .width(thumbnailSize)
                .offset(borderPadding, borderPadding)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { eventChannel.onEvent(LayerSelected(index)) }
                ),
            ThumbnailRatio.Ratio0_66,
            { },
            if (index > 0) LocalPalette.current.surface else null,
            placeholder = { ThumbnailPlaceholder() }
        )
    }
}


/**
 * Draws one canvas layer from item.getResult() on each composition. A pinch, pan or rotate never
 * moves the layer itself; it sends UpdateTransformations with the accumulated scale, rotation and
 * offset, and the preview moves only when new state comes back.
 */
@Composable fun PreviewImage(
    item: TimelineItem,
    index: Int,
    selected: Boolean,
    eventChannel: EventChannel
) {
    val transform = item.getResult()
    // rememberTransformableState always calls the newest lambda, so each gesture step builds on
    // the current transform rather than the one captured in the first composition.
    val transformState = rememberTransformableState { zoomChange, panChange, rotationChange ->
        val pan = transform.offset + panChange
        // Packs the offset as x's float bits in the high 32 bits and y's in the low 32. y is
        // masked because toLong sign-extends: for y = -1f the bits 0xBF800000 would fill the high
        // word with ones. For example, (1f, 2f) packs to 0x3F80000040000000.
        eventChannel.onEvent(UpdateTransformations(transform.scale * zoomChange, transform.rotation + rotationChange, index, (pan.x.toRawBits().toLong() shl 32) or (pan.y.toRawBits().toLong() and 0xffffffffL)))
    }
    // Chooses the source by item type and, for ThumbnailItem, by thumb kind; NoThumb throws
    // IllegalArgumentException during composition, so such an item must not reach the canvas.
    val imageSource = when (item) {
        is ImageItem -> imageSourceOf(item.content)
        is ThumbnailItem -> when (val thumb = item.thumb) {
            is FileThumb -> FileImageSource(thumb.filePath)
            is RemoteThumb -> remoteImageOf(thumb.url)
            NoThumb -> throw IllegalArgumentException("Invalid Thumb Content")
        }
        is GraphicItem -> imageSourceOf(item.content)
    }
    val scale = transform.scale
    // A negative scale mirrors the layer: isStatic flips it horizontally and isVerticalFlipped
    // flips it vertically, on top of the uniform scale. transformable is attached only to the
    // selected preview, so only that preview reacts to gestures.
    val transformModifier = Modifier
        .graphicsLayer(
            scaleX = scale * (if (transform.isStatic) -1 else 1),
            scaleY = scale * (if (transform.isVerticalFlipped) -1 else 1),
            translationX = transform.offset.x,
            translationY = transform.offset.y,
            rotationZ = transform.rotation
        )
        .then(if (selected) Modifier.transformable(transformState) else Modifier)
    // ThumbnailItem layers take 40% of the canvas width with the screen's width/height ratio, so
    // 360 by 800dp gives 0.45; every other kind fills the canvas.
    val sizeModifier = if (item is ThumbnailItem) {
        val configuration = LocalConfiguration.current
        Modifier
            .fillMaxWidth(0.4f)
            .aspectRatio(configuration.screenWidthDp / configuration.screenHeightDp.toFloat())
    } else {
        Modifier.fillMaxSize()
    }
    AppImage(imageSource, transformModifier.then(sizeModifier), ImageFit.FIT)
}


/**
 * Dashed rounded outline with 4dp dashes and 4dp gaps, drawn in the outline colour at 60% alpha.
 */
@Composable fun DashedDivider () {
    val density = LocalDensity.current
    val dashLength = with(density) { 4.dp.toPx() }
    val strokeWidth = with(density) { LocalStrokes.current.dashed.toPx() }
    val stroke = Stroke(
        width = strokeWidth,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
    )
    val color = LocalPalette.current.outline.copy(alpha = 0.6f)
    val cornerRadius = LocalRadii.current.canvas
    val configuration = LocalConfiguration.current
    // Sizes itself by the same rule as a ThumbnailItem preview, so in the same centred box it
    // traces that layer's untransformed bounds.
    Canvas(
        Modifier
            .fillMaxWidth(0.4f)
            .aspectRatio(configuration.screenWidthDp / configuration.screenHeightDp.toFloat())
    ) {
        drawRoundRect(color = color, cornerRadius = CornerRadius(cornerRadius.toPx()), style = stroke)
    }
}


/**
 * Collects one-off effects, and each effect handles itself using the nav controller, the message
 * host and the view model. LaunchedEffect(Unit) is not restarted on recomposition, so the values
 * captured on first composition are kept. repeatOnLifecycle cancels collection below STARTED and
 * restarts it on return.
 */
@Composable fun ObserveState(eventChannel: EventChannel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    val messageHost = LocalMessageHost.current
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            eventChannel.effects.collect { event -> event.handle(navController, messageHost, eventChannel) }
        }
    }
}


/**
 * Runs two independent observers, one per result type, and restarts both when backStackEntry
 * changes. A LayerResult becomes AddLayer with its layerModel, and a MediaResult becomes
 * DepthUpdated with its value.
 */
@Composable fun LoadSavedState(backStackEntry: NavBackStackEntry, eventChannel: EventChannel) {
    LaunchedEffect(backStackEntry) { observeSavedResult(LayerResult.serializer(), backStackEntry) { result ->
        eventChannel.onEvent(AddLayer(result.layerModel))
    } }
    LaunchedEffect(backStackEntry) { observeSavedResult(MediaResult.serializer(), backStackEntry) { result ->
        eventChannel.onEvent(DepthUpdated(result.value))
    } }
}


/**
 * Back pops the nav stack directly without going through the view model, while the action button
 * sends ItemSelectedEvent; layer.enabled is handed to TopBar.
 */
@Composable fun Header(layer: HeaderState, eventChannel: EventChannel) {
    val navController = LocalNavController.current
    TopBar(
        layer.text,
        enabled = layer.enabled,
        onBackClick = { navController.popBackStack() },
        onActionClick = { eventChannel.onEvent(ItemSelectedEvent) }
    )
}


/**
 * The ColumnScope receiver lets weight(1f) give the canvas all height left above PickerPanel.
 * Inside, a square box centres every layer, and layers stack in list order so later ones draw on
 * top.
 */
@Composable fun ColumnScope.ScreenLayout(
    items: List<TimelineItem>,
    selectedIndex: Int?,
    selected: Boolean,
    loading: Boolean,
    eventChannel: EventChannel
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(horizontal = LocalDimens.current.screenPadding),
        contentAlignment = Alignment.Center
    ) {
        // On every size change, reports the canvas pixel size packed into a Long with width high
        // and height low, so 1080 by 1080 becomes (1080 shl 32) or 1080; sizes are never negative,
        // so the mask changes nothing here.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(smoothCornerShape(20, 0.8f))
                .background(LocalPalette.current.surface)
                .onSizeChanged { eventChannel.onEvent(CanvasSizeUpdate((it.width.toLong() shl 32) or (it.height.toLong() and 0xffffffffL))) },
            contentAlignment = Alignment.Center
        ) {
            // A preview takes gestures only when it is the selected layer, no load is running
            // (`selected` is isLoading), and selection mode is on (`loading` is isSelectionMode).
            items.forEachIndexed { index, item ->
                PreviewImage(
                    item,
                    index,
                    selectedIndex != null && selectedIndex == index && !selected && loading,
                    eventChannel
                )
            }
            // Drawn after the layers, so the dashed outline sits above them.
            DashedDivider()
            // While loading, a spinner sits at the canvas centre, drawn in primary when there are
            // no layers and in outline otherwise.
            if (selected) {
                val color = if (items.isEmpty()) {
                    LocalPalette.current.primary
                } else {
                    LocalPalette.current.outline
                }
                Loader(Modifier, SpinnerSpec(LoaderSize.MEDIUM, LoaderColor { color }))
            }
        }
    }
}
