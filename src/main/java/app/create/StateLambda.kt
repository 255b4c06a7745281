/*
 * Packs many small callbacks into one function type: each instance holds two captured values and a
 * kind number, and invoke picks a branch by that number. Each branch casts the argument and both
 * captures to the types it expects, so a mismatched kind and capture pair fails with a
 * ClassCastException on the first call. Some branches are state reducers that take an immutable UI
 * state and return a modified copy. Others write to a MutableState or send an event to a view
 * model or component and return Unit, and a few build lazy list keys, snap a slider value or emit
 * lazy list items.
 */
package app.create

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.comments.model.CommentModel
import app.comments.presentation.DownloadedState
import app.comments.presentation.DownloadingState
import app.comments.presentation.NotDownloadedState
import app.comments.presentation.WallpaperDetailsState
import app.comments.presentation.WallpaperDetailsViewModel
import app.comments2.CommentsState
import app.comments2.EditingState
import app.feature.list.SearchTextUpdated as ListSearchUpdated
import app.feature.list.ListViewModel
import app.feed.FeedContent
import app.feed.FeedState
import app.feed.FeedViewModel
import app.feed.SearchTextUpdated
import app.player.CurrentlyPlayingEffect
import app.player.EditorViewModel
import app.player.EffectSearchUpdated
import app.player.LayerState
import app.player.PlayEffect
import app.wallpaper.browse.TabSelected
import app.player.TabType
import app.profile.ProfileState
import app.result.FeedStateBase
import app.profile.menu.ProfileContentType
import app.profile.menu.ProfileHeader
import app.profile.menu.ProfileMenuRow
import app.profile.menu.ProfileSection
import app.result.Success
import app.result.contentFor
import app.result.pagingFor
import app.selector.SelectorComponent
import app.selector.SelectorSearchUpdated
import app.selector.SelectorTab
import app.selector.SelectorTabSelected
import app.settings.SettingsComponent
import app.slider.TickConfig
import app.ui.list.ListUpdate
import app.ui.props.ItemProps
import app.ui.props2.ItemPropsWithSubLabel
import app.ui.props2.SelectableItemProps
import app.ui.props2.SettingsItem
import app.ui.props2.ToggleItemProps
import app.ui4.ImagePickedResult
import app.ui4.ImagePickerState
import app.user.model.UserProfile
import app.user.model.UserStatus
import app.wallpaper.InputState
import app.wallpaper.UploadState
import app.wallpaper.WallpaperSuccess
import app.wallpaper.WallpaperViewModel
import app.wallpaper.browse.BrowseState
import app.wallpaper.browse.BrowseTab
import app.wallpaper.browse.BrowseTabSelected
import app.wallpaper.browse.BrowseViewModel
import app.wallpaper.browse.SearchTextTyped
import app.wallpaper.model.DepthType
import app.wallpaper.model.PremiumContent
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.users.LayerContent
import app.wallpaper6.Progress
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layer.model.LayerModel
import resources.StringResources
import wallpaper.LoadState
import wallpaper.LoadStateHolder

/**
 * The meaning of captured0 and captured1 depends entirely on kind; every branch reads them again
 * on each call, so later changes inside a captured MutableState or Ref are seen.
 */
class StateLambda(
    @JvmField val captured0: Any?,
    @JvmField val kind: Int,
    @JvmField val captured1: Any?
) : (Any?) -> Any? {
    /**
     * Kinds 0 to 28 have their own branches; every other value, including negative ones, falls
     * through to the profile items branch at the end.
     */
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // Only selectedLayer changes; the EditorContent copied is the captured one, not
                // the one already in state.
                val state = it as EditorUiState
                val pageIndex = (captured1 as EditorEvent.LayerSelected).pageIndex
                val current = captured0 as EditorContent
                return state.copy(content = current.copy(selectedLayer = pageIndex))
            }
            1 -> {
                val state = it as EditorUiState
                val data = captured1 as ArrayList<Uri?>
                val newData = captured0 as ArrayList<Uri?>
                // The whole content is rebuilt, so any selectedLayer is cleared; readyForLayer
                // holds while the captured0 list has fewer than eight entries, e.g. seven gives
                // true and eight gives false.
                return state.copy(
                    content = EditorContent(
                        songUri = newData,
                        selectedLayer = null,
                        imageUri = data,
                        readyForLayer = newData.size < 8
                    ),
                    topButton = TopButton(StringResources.editorTopButton, true)
                )
            }
            2 -> {
                val newVal = it as TextFieldValue
                val searchText = captured1 as MutableState<TextFieldValue>
                // Every keystroke is stored, but the view model gets an EffectSearchUpdated event
                // only when the field becomes empty, and the event then carries an empty string.
                searchText.value = newVal
                val next = searchText.value
                if (next.text.length == 0) {
                    captured0 as EditorViewModel
                    captured0.onEvent(EffectSearchUpdated(next.text))
                }
                return Unit
            }
            3 -> {
                val index = it as Int
                val layerModel = (captured1 as List<LayerModel>)[index]
                val tab = captured0 as TabType
                // Builds a lazy list key such as "X.abc_2" for tab X, id abc and index 2; the
                // index keeps keys distinct when two layers share an id.
                return "$tab.${layerModel.id}_$index"
            }
            4 -> {
                val index = it as Int
                // An index outside the captured tab list throws IndexOutOfBoundsException before
                // any event is sent.
                val selected = (captured1 as List<TabType>)[index]
                val checked = TabSelected(selected)
                (captured0 as EditorViewModel).onEvent(checked)
                return Unit
            }
            5 -> {
                val action = captured0 as PlayEffect
                val viewModel = captured1 as EditorViewModel
                val state = it as LayerState
                val current = state.currentlyPlayingEffect?.key
                // Acts as a toggle: picking the effect that is already playing clears it, and
                // picking any other one replaces the current one.
                return if (current == action.effect.id) {
                    state.copy(currentlyPlayingEffect = null)
                } else {
                    // A fresh progressive media source is built from the preview URL on each new
                    // selection, using the view model's data source factory.
                    val mediaItem = MediaItem.Builder().setUri(action.effect.previewUrl).build()
                    val mediaSource = ProgressiveMediaSource.Factory(viewModel.dataSourceFactory)
                        .createMediaSource(mediaItem)
                    state.copy(
                        currentlyPlayingEffect = CurrentlyPlayingEffect(action.effect.id, mediaSource)
                    )
                }
            }
            6 -> {
                val currentState = it as LayerState
                val layerContent = captured0 as LayerContent
                val tabsState = layerContent.state
                // Falls back to contentFor only while there is nothing yet and loading is still
                // running; an empty list in any other load state goes on to the merge branch.
                return if (layerContent.layerModels.isEmpty() && tabsState == LoadState.LOADING) {
                    currentState.copy(content = contentFor(tabsState))
                } else {
                    // Items already shown keep their order; only new ones are appended in random order.
                    val shownItems = captured1 as Ref.ObjectRef<List<Any?>>
                    val previous = shownItems.element
                    // Set difference drops duplicates and items already shown; items no longer in
                    // layerModels are still kept in shownItems. For example, shown [A, B] and
                    // models [B, C, D] give added {C, D} and a result of A, B, then C and D in
                    // random order.
                    val added = (layerContent.layerModels.toSet() - shownItems.element.toSet()).toMutableList()
                    Collections.shuffle(added)
                    shownItems.element = previous + added
                    currentState.copy(content = Success(shownItems.element, pagingFor(tabsState)))
                }
            }
            7 -> {
                val existing = it as UploadState
                val result = captured0 as WallpaperModel.Local
                val wallpaperViewModel = captured1 as WallpaperViewModel
                val name = wallpaperViewModel.wallpaperName
                // copy is called with positional arguments, so their order must match
                // UploadState's first five constructor parameters; both InputState flags hold once
                // the name has at least two characters, e.g. "ab" but not "a".
                return existing.copy(
                    name,
                    wallpaperViewModel.tags,
                    WallpaperSuccess(result),
                    InputState(1, name.length > 1),
                    InputState(1, wallpaperViewModel.wallpaperName.length > 1)
                )
            }
            8 -> {
                val state = it as WallpaperDetailsState
                val wallpaper = captured0 as WallpaperModel
                // The when covers both DepthType values with no else, so a new enum value must be
                // given a label here.
                val badgeLabel = when (wallpaper.getDepthType()) {
                    DepthType.STATIC -> "3D"
                    DepthType.DYNAMIC -> "4D"
                }
                val viewModel = captured1 as WallpaperDetailsViewModel
                val downloadProgress = viewModel.downloadProgress[wallpaper.getKey()]
                // The checks run in order: a key in selectedId counts as downloaded even when a
                // progress entry exists; only then is a Progress entry turned into
                // DownloadingState.
                val downloadState = when {
                    viewModel.selectedId.contains(wallpaper.getKey()) -> DownloadedState
                    downloadProgress is Progress -> DownloadingState(downloadProgress.progress)
                    else -> NotDownloadedState
                }
                val title = wallpaper.getName()
                // All parts must hold: a home wallpaper with premium thumb content and a user who
                // is neither pro nor super and has not bought this key. A null userStatus gives
                // false.
                val shouldBuy = wallpaper is WallpaperModelHome
                        && wallpaper.thumbContent is PremiumContent
                        && viewModel.userStatus?.let { status ->
                    !status.isProUser && !status.isSuperUser && !status.purchasedIds.contains(
                        wallpaper.getKey()
                    )
                } ?: false
                // Any errorMessage left from an earlier state is cleared on every refresh.
                return state.copy(
                    title = title,
                    badgeLabel = badgeLabel,
                    downloadState = downloadState,
                    errorMessage = null,
                    shouldBuy = shouldBuy
                )
            }
            9 -> {
                val result = it as List<Any?>
                // The captured Success and the new list are passed to ListUpdate together with the
                // constant 1, and the result replaces the view model state.
                val update = ListUpdate(captured1 as Success, result, 1)
                (captured0 as WallpaperDetailsViewModel).setState(update)
                return Unit
            }
            10 -> {
                val state = it as WallpaperDetailsState
                val loadStateHolder = captured0 as LoadStateHolder
                val loadState = loadStateHolder.loadState
                // Returning early keeps the list below non-empty, so items.size - 1 is at least 0
                // and coerceIn cannot get an empty range.
                if (loadStateHolder.items.isEmpty()) {
                    return state.copy(previewLayers = contentFor(loadState))
                }
                val vm = captured1 as WallpaperDetailsViewModel
                val items = loadStateHolder.items
                val content = Success(items, pagingFor(loadState))
                // indexOfFirst gives -1 when the current wallpaper is not in the page, and
                // coerceIn then turns it into 0, the first item.
                val selectedIndex = items.indexOfFirst { item ->
                    (item as WallpaperModel).getKey() == vm.currentWallpaperId
                }
                return state.copy(
                    initialSelectedIndex = selectedIndex.coerceIn(0, items.size - 1),
                    previewLayers = content
                )
            }
            11 -> {
                val state = it as CommentsState
                val commentModel = captured0 as CommentModel
                val content = commentModel.text

                // The caret is put after the last character, e.g. "hello" gives TextRange(5), so
                // typing continues at the end of the comment being edited.
                val textState =
                    TextFieldValue(content, selection = TextRange(content.length))
                val feedCommandName = captured1 as String
                return state.copy(
                    content = textState,
                    commentBoxState = EditingState(feedCommandName, true, false, true)
                )
            }
            12 -> {
                val checkedChange = it as Boolean
                val id = (captured1 as ItemProps).id
                (captured0 as (Boolean, String) -> Unit).invoke(checkedChange, id)
                return Unit
            }
            13 -> {
                // The Ref is read at call time, so the profile returned is whatever was last
                // stored in it, not the value at capture.
                val userProfile = (captured0 as Ref.ObjectRef<UserProfile>).element
                val component = captured1 as SettingsComponent
                return ProfileState(userProfile, component)
            }
            14 -> {
                val drawScope = it as DrawScope
                val checked = (captured0 as ItemPropsWithSubLabel).checked
                val outlineColor = (captured1 as State<Color>).value

                // Both shapes are drawn in the outline colour; only the checked flag decides
                // between them.
                with(drawScope) {
                    if (checked) {
                        // The offset is half the stroke width and the size is one stroke width
                        // smaller, e.g. a 20px indicator with a 2px stroke gives offset 1 and size
                        // 18, so adding half a stroke on each side spans 0 to 20.
                        val outlineStroke = SettingsItem.indicatorStrokeWidth.toPx()
                        val outlineOffset = outlineStroke / 2
                        val innerSize = SettingsItem.indicatorSize.toPx() - outlineStroke
                        M(
                            outlineColor,
                            Offset(outlineOffset, outlineOffset),
                            Size(innerSize, innerSize),
                            style = Stroke(width = outlineStroke)
                        )
                    } else {
                        // With no offset given, the filled shape uses the full indicator size from
                        // the default origin.
                        val indicatorSize = SettingsItem.indicatorSize.toPx()
                        M(
                            outlineColor,
                            size = Size(
                                indicatorSize,
                                indicatorSize
                            ),
                            style = Fill
                        )
                    }
                }
                return Unit
            }
            15 -> {
                // The Boolean is only cast, never used: switching on or off reports the same id.
                it as Boolean
                val id = (captured1 as ToggleItemProps).id
                (captured0 as (String) -> Unit).invoke(id)
                return Unit
            }
            16 -> {
                // As with the toggle, selecting and deselecting both pass only the item id to the
                // callback.
                it as Boolean
                val id = (captured1 as SelectableItemProps).id
                (captured0 as (String) -> Unit).invoke(id)
                return Unit
            }
            17 -> {
                val updated = it as TextFieldValue
                val state = captured1 as MutableState<TextFieldValue>
                state.value = updated
                val text = state.value.text
                if (text.length == 0) {
                    captured0 as ListViewModel
                    captured0.onEvent(ListSearchUpdated(text))
                }
                return Unit
            }
            18 -> {
                // The Float is rounded to the nearest Int before snapping, so every comparison
                // below works on whole numbers.
                val sliderValue = (it as Float).roundToInt()
                val tickConfig = captured1 as TickConfig
                val center = tickConfig.defaultValue
                val step = tickConfig.step
                // Values within one step of the default snap to it or to the nearest snap point,
                // all others to a multiple of the step.
                val snapped = if (sliderValue > center) {
                    if (sliderValue - center < step) {
                        // With default 50, step 10 and upperSnap 55: 53 gives 50 and 57 gives 55,
                        // while 67 is a full step away and gives 60.
                        if (sliderValue < tickConfig.upperSnap) center else tickConfig.upperSnap
                    } else {
                        val tickIndex = sliderValue / step
                        tickIndex * step
                    }
                } else if (sliderValue >= center) {
                    center
                } else if (center - sliderValue < step) {
                    // With default 50, step 10 and lowerSnap 45: 47 gives 50, 44 gives 45, and 33
                    // gives 30.
                    if (sliderValue > tickConfig.lowerSnap) center else tickConfig.lowerSnap
                } else {
                    // Integer division truncates toward zero, so for negative values the multiple
                    // is rounded toward zero too.
                    val tickIndex = sliderValue / step
                    tickIndex * step
                }
                (captured0 as (Int) -> Unit).invoke(snapped)
                return Unit
            }
            19 -> {
                val imagePickedResult = it as ImagePickedResult
                val pickerState = captured1 as ImagePickerState
                (captured0 as CoroutineScope).launch {
                    pickerState.onResult(imagePickedResult)
                }
                return Unit
            }
            20 -> {
                val updated = it as TextFieldValue
                val state = captured1 as MutableState<TextFieldValue>
                // Same pattern as the editor search: the field always updates, and the feed view
                // model hears about it only when the text is empty.
                state.value = updated
                val text = state.value.text
                if (text.length == 0) {
                    captured0 as FeedViewModel
                    captured0.onEvent(SearchTextUpdated(text))
                }
                return Unit
            }
            21 -> {
                val feedState = it as FeedState
                val feedContent = captured1 as FeedContent
                // The captured Success has this feed item replaced, and the notification bubble is
                // hidden at the same time.
                return feedState.copy(
                    content = (captured0 as Success).replaceItem(feedContent),
                    showNotificationBubble = false
                )
            }
            22 -> {
                val updated = it as TextFieldValue
                val state = captured1 as MutableState<TextFieldValue>
                // The selector component is notified only when the search field is emptied;
                // non-empty text is just stored.
                state.value = updated
                val text = state.value.text
                if (text.length == 0) {
                    captured0 as SelectorComponent
                    captured0.onEvent(SelectorSearchUpdated(text))
                }
                return Unit
            }
            23 -> {
                val index = it as Int
                // Maps the tab row index to the selector tab; an out-of-range index throws before
                // the event is sent.
                val item = (captured1 as List<SelectorTab>)[index]
                (captured0 as SelectorComponent).onEvent(SelectorTabSelected(item))
                return Unit
            }
            24 -> {
                val index = it as Int
                val item = (captured1 as List<WallpaperModelHome>)[index]
                val itemId = item.id
                // Builds a key such as "T.42" from the captured tab and the item id, so equal ids
                // under different tabs stay distinct.
                return "${captured0 as SelectorTab}.$itemId"
            }
            25 -> {
                val index = it as Int
                // Index-to-tab lookup for the browse screen, sent as a BrowseTabSelected event.
                val tab = (captured1 as List<BrowseTab>)[index]
                (captured0 as BrowseViewModel)
                    .onEvent(BrowseTabSelected(tab))
                return Unit
            }
            26 -> {
                val newVal = it as TextFieldValue
                val searchText = captured1 as MutableState<TextFieldValue>
                searchText.value = newVal
                // Unlike the other search fields, every change, empty or not, is sent to the view
                // model.
                val text = newVal.text
                (captured0 as BrowseViewModel).onEvent(SearchTextTyped(text))
                return Unit
            }
            27 -> {
                val state = it as BrowseState
                val loadStateHolder = captured0 as LoadStateHolder
                return if (loadStateHolder.items.isEmpty()) {
                    state.copy(content = contentFor(loadStateHolder.loadState))
                } else {
                    val viewModel = captured1 as BrowseViewModel
                    val items = loadStateHolder.items
                    // The raw items are stored on the view model before mapping, so it keeps the
                    // unmapped list alongside the mapped content.
                    viewModel.loadedItems = items
                    val mapped = viewModel.itemMapper.transform(items)
                    // Paging is set to null here, unlike the other list reducers, which derive it
                    // with pagingFor.
                    state.copy(content = Success(mapped, null))
                }
            }
            28 -> {
                val scope = it as LazyListScope
                val section = captured0 as ProfileSection
                val state = captured1 as MutableState<FeedStateBase>
                // The header uses ProfileItem as both key and content type, so only one such item
                // may be emitted in this list.
                scope.item(
                    key = ProfileContentType.ProfileItem,
                    contentType = ProfileContentType.ProfileItem
                ) {
                    ProfileHeader(section, state)
                }
                // The row count is read from the state when this builder runs; rows get no keys,
                // so they are told apart by position.
                scope.items(
                    count = state.value.items.size,
                    key = null,
                    contentType = { ProfileContentType.ProfileItem }
                ) { index ->
                    ProfileMenuRow(state, index)
                }
                return Unit
            }
            else -> {
                val stateBase = it as FeedStateBase
                val section = captured0 as ProfileSection
                val items = stateBase.items
                // contains uses equals, so an equal item already in the list counts as present.
                val containsItem = items.contains(section.item)
                val userStatus = captured1 as UserStatus
                val isSubscribed = userStatus.isProUser || userStatus.isSuperUser
                // Free users get the extra item at position 2, subscribers have it removed.
                val updatedItems =
                    if (!isSubscribed && !containsItem) {
                        // Inserting at index 2 needs at least two items already present, otherwise
                        // add throws IndexOutOfBoundsException; e.g. [a, b, c] becomes [a, b, X,
                        // c].
                        items.toMutableList().apply { add(2, section.item) }
                    } else if (isSubscribed && containsItem) {
                        // remove deletes only the first equal element.
                        items.toMutableList().apply { remove(section.item) }
                    } else {
                        items
                    }
                // A new FeedStateBase is always built and keeps the old loginState, even when the
                // item list is unchanged.
                return FeedStateBase(stateBase.loginState, updatedItems)
            }
        }
    }
}
