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
import common.ObserveResult
import components.ButtonStyle
import controls.AppButton
import controls.AppIconButton
import design.LocalDimens
import design.LocalPalette
import design.LocalRadii
import design.LocalStrokes
import design.shadowSpec
import effects.softShadow
import emptystate.EmptyState
import images.AppImage
import images.FileImageSource
import images.ImageFit
import imaging.imageSourceOf
import loader.LoaderColor
import loader.LoaderSize
import media.MediaResult
import ratio.ThumbnailRatio
import res.AppIcons
import res.Illustrations
import res.Strings
import routing.LocalMessageHost
import routing.LocalNavController
import shapes.smoothCornerShape
import sources.remoteImageOf
import theme.AppTheme
import thumbs.FileThumb
import thumbs.NoThumb
import thumbs.RemoteThumb
import topbar.TopBar
import widgets.ConfirmationDialog
import widgets.Loader
import widgets.ThumbnailImage
import widgets.ThumbnailPlaceholder

val UnselectedSize = 60.dp


val SelectedSize = 80.dp


val RowHeight = 130.dp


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
    // Only the top corners are rounded, so the panel sits flush against the bottom edge.
    val shape = RoundedCornerShape(
        topStart = AppTheme.radius.sheet,
        topEnd = AppTheme.radius.sheet,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .softShadow(shadowSpec(AppTheme.shadows.panel, 0.dp), shape)
            .background(AppTheme.colors.surface, shape)
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.medium)
    ) {
        // Animates the height change when the panel switches between the item list and the action
        // buttons.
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
                // These arguments are crossed by name. ActionButtons gets PickerPanel's `loading`
                // as `enabled` and `expanded` as `loading`. DetailContent fills those from
                // actionEnabled and actionLoading.
                ActionButtons(
                    enabled = loading,
                    loading = expanded,
                    eventChannel
                )
            }
        }
    }
}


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
            enabled = enabled,
            onClick = { eventChannel.onSecondaryClick() }
        )
        AppButton(
            Strings.primaryActionLabel,
            Modifier.weight(1f),
            loading = enabled,
            enabled = loading,
            onClick = { eventChannel.onPrimaryClick() }
        )
    }
}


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
                // selectedIndex must be a valid index into items; any other value throws
                // IndexOutOfBoundsException.
                items[selectedIndex].actions.forEach { action ->
                    ItemRow(action, !enabled)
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
            items.forEachIndexed { index, item ->
                AnimatedThumbnail(item, selectedIndex != null && index == selectedIndex, index, eventChannel)
            }

            // The add button shows only when `selected` is true, which PickerPanel fills from its
            // own `enabled` flag.
            if (selected) {
                // Sized like an unselected thumbnail, so the add button lines up with the row.
                Box(Modifier.size(UnselectedSize), contentAlignment = Alignment.Center) {
                    AppIconButton(
                        AppIcons.add,
                        loading = enabled,
                        onClick = { eventChannel.onAddClick() }
                    )
                }
            }
        }
    }
}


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
        // The same tint is used for icon and label, so both change together with `selected`.
        val tint = if (selected) AppTheme.colors.primary else AppTheme.colors.onSurfaceVariant
        Icon(
            item.icon.painter(),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.iconSize.small),
            tint = tint
        )
        Text(item.label.asString(), color = tint, style = AppTheme.typography.caption)
    }
}


@Composable fun BackStackContent(
    backStackEntry: NavBackStackEntry,
    eventChannel: EventChannel
) {
    // State collection pauses while the lifecycle is below STARTED.
    val layerState by eventChannel.uiState.collectAsStateWithLifecycle()
    ObserveState(eventChannel)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalPalette.current.background)
    ) {
        Header(layerState.header, eventChannel)
        // The when is exhaustive over NoContent and LayerContent, so a new content type must be
        // added here.
        when (val content = layerState.content) {
            NoContent -> ToolbarButton(eventChannel)
            is LayerContent -> DetailContent(content, eventChannel)
        }
    }
    LoadSavedState(backStackEntry, eventChannel)
    ConfirmationDialog(
        visible = layerState.showDialog,
        onDismiss = { eventChannel.onDismissDialog() }
    )
}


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
            action = EmptyStateAction(Strings.emptyAction) { eventChannel.onEmptyAction() }
        )
    }
}


@Composable fun DetailContent(
    layer: LayerContent,
    eventChannel: EventChannel
) {
    Column {
        ScreenLayout(
            items = layer.timeline,
            selectedIndex = layer.selectedIndex,
            selected = layer.isLoading,
            loading = layer.isEditing,
            eventChannel = eventChannel
        )
        PickerPanel(
            items = layer.options,
            selectedIndex = layer.selectedIndex,
            enabled = layer.canAddItem,
            visible = layer.isLoading,
            selected = layer.isEditing,
            loading = layer.actionEnabled,
            expanded = layer.actionLoading,
            eventChannel = eventChannel
        )
    }
}


@Composable fun AnimatedThumbnail(
    item: ItemOption,
    selected: Boolean,
    index: Int,
    eventChannel: EventChannel
) {
    // All four values run on one transition, so size, border and padding change in step when the
    // selection moves.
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

    Box {
        // Selection frame drawn behind the thumbnail
        Box(
            Modifier
                .border(borderWidth, borderColor, smoothCornerShape(27, 0.8f))
                .width(borderPadding * 2 + thumbnailSize)
                .height(borderPadding * 2 + thumbnailSize / 0.66f)
                .aspectRatio(0.66f)
        )
        val interactionSource = remember { MutableInteractionSource() }
        ThumbnailImage(
            remoteImageOf(item.image),
            LocalDimens.current.thumbnailPadding,
            Modifier
                .width(thumbnailSize)
                .offset(borderPadding, borderPadding)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { eventChannel.onThumbnailClick(index) }
                ),
            ThumbnailRatio.Ratio0_66,
            { },
            if (index > 0) LocalPalette.current.surface else null,
            placeholder = { ThumbnailPlaceholder() }
        )
    }
}


@Composable fun PreviewImage(
    item: TimelineItem,
    index: Int,
    selected: Boolean,
    eventChannel: EventChannel
) {
    val transform = item.transform
    val transformState = rememberTransformableState { zoomChange, panChange, rotationChange ->
        eventChannel.onTransform(index, item, transform, zoomChange, panChange, rotationChange)
    }
    val imageSource = when (item) {
        is ImageItem -> imageSourceOf(item.source)
        is ThumbnailItem -> when (val thumb = item.thumb) {
            is FileThumb -> FileImageSource(thumb.path)
            is RemoteThumb -> remoteImageOf(thumb.url)
            // A ThumbnailItem holding NoThumb throws here during composition, so such items must
            // never reach the timeline list.
            NoThumb -> throw IllegalArgumentException("Invalid Thumb Content")
        }
        is GraphicItem -> imageSourceOf(item.source)
    }
    val scale = transform.scale
    val transformModifier = Modifier
        .graphicsLayer(
            scaleX = scale * (if (transform.flipHorizontal) -1 else 1),
            scaleY = scale * (if (transform.flipVertical) -1 else 1),
            translationX = transform.offset.x,
            translationY = transform.offset.y,
            rotationZ = transform.rotation
        )
        .then(if (selected) Modifier.transformable(transformState) else Modifier)
    // Thumbnail items are drawn at 40% of the canvas width in the screen's own proportions.
    // DashedDivider uses the same size, so its outline frames them exactly.
    val sizeModifier = if (item is ThumbnailItem) {
        val configuration = LocalConfiguration.current
        Modifier
            .fillMaxWidth(0.4f)
            .aspectRatio(configuration.screenWidthDp / configuration.screenHeightDp.toFloat())
    } else {
        Modifier.fillMaxSize()
    }
    AppImage(imageSource, transformModifier.then(sizeModifier), ImageFit.FIT, null)
}


@Composable fun DashedDivider () {
    val density = LocalDensity.current
    // The dash pattern is 4dp drawn, then 4dp gap, starting at phase 0.
    val dashLength = with(density) { 4.dp.toPx() }
    val strokeWidth = with(density) { LocalStrokes.current.dashed.toPx() }
    val stroke = Stroke(
        width = strokeWidth,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
    )
    val color = LocalPalette.current.outline.copy(alpha = 0.6f)
    val cornerRadius = LocalRadii.current.canvas
    val configuration = LocalConfiguration.current
    Canvas(
        Modifier
            .fillMaxWidth(0.4f)
            .aspectRatio(configuration.screenWidthDp / configuration.screenHeightDp.toFloat())
    ) {
        drawRoundRect(color = color, cornerRadius = CornerRadius(cornerRadius.toPx()), style = stroke)
    }
}


@Composable fun ObserveState(eventChannel: EventChannel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    val messageHost = LocalMessageHost.current
    // Keyed on Unit, so the effect starts once and keeps the first navController and messageHost.
    // Events are collected only while the lifecycle is at least STARTED, and collection restarts
    // each time it returns there.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            eventChannel.events.collect { event -> event.handle(navController, messageHost) }
        }
    }
}


@Composable fun LoadSavedState(backStackEntry: NavBackStackEntry, eventChannel: EventChannel) {
    // Layer and media results are observed separately, each decoded with its own serializer.
    ObserveResult(backStackEntry, LocalNavController.current, LayerResult.serializer()) { result ->
        eventChannel.onLayerResult(result)
    }
    ObserveResult(backStackEntry, LocalNavController.current, MediaResult.serializer()) { result ->
        eventChannel.onMediaResult(result)
    }
}


@Composable fun Header(layer: HeaderState, eventChannel: EventChannel) {
    TopBar(
        layer.title,
        subtitle = layer.subtitle,
        onBackClick = { eventChannel.onBackClick() },
        onActionClick = { eventChannel.onDoneClick() }
    )
}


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
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(smoothCornerShape(20, 0.8f))
                .background(LocalPalette.current.surface)
                .onSizeChanged { eventChannel.onCanvasSizeChanged(it) },
            contentAlignment = Alignment.Center
        ) {
            items.forEachIndexed { index, item ->
                PreviewImage(
                    item,
                    index,
                    selectedIndex != null && selectedIndex == index && !selected && loading,
                    eventChannel
                )
            }
            DashedDivider()
            if (selected) {
                // With no items the loader uses the primary colour, otherwise outline.
                val color = if (items.isEmpty()) {
                    LocalPalette.current.primary
                } else {
                    LocalPalette.current.outline
                }
                Loader(size = LoaderSize.LARGER, color = LoaderColor { color })
            }
        }
    }
}
