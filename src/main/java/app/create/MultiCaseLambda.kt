/*
 * Bundles several unrelated one-argument callbacks into one class, chosen by caseId, whose three
 * untyped fields are cast back to each case's real types. Four cases clear keyboard focus and then
 * send the current search text to a view model. The other cases each do one job: turn typed text
 * into tags, launch a coroutine that waits for a slider to finish, or stack a text and an image
 * placeable vertically. Two more build new UI states, one for the editor's layer lists and one for
 * the browse list filtered by a query. Cases run only for their side effects return Unit.
 */
package app.create

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.TextFieldValue
import app.card.CardPosition
import app.feature.list.ListViewModel
import app.feature.list.SearchTextUpdated as ListSearchTextUpdated
import app.feed.WallpaperViewModel as FeedViewModel
import app.feed.SearchTextUpdated as FeedSearchTextUpdated
import app.player.EditorViewModel as PlayerViewModel
import app.player.EffectSearchUpdated as SearchTextUpdated
import app.preview.WallpaperState
import app.result.Success
import app.feed.SearchTextUpdated as SearchQueryChanged
import app.feed.WallpaperViewModel as SearchViewModel
import app.wallpaper.UploadState as TagState
import app.wallpaper.browse.BrowseState
import app.wallpaper.browse.BrowseViewModel
import app.wallpaper.browse.SearchTextTyped
import app.wallpaper.browse.sort
import app.wallpaper.users.SearchFilter
import app.wallpaper.model.WallpaperModel as PublishedWallpaper
import app.wallpaper.model.WallpaperModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback; caseId selects which of the captured behaviours runs.
class MultiCaseLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int,
) : (Any?) -> Any {
    /**
     * Which field holds what differs per case, so the casts below must match how the instance was
     * built for that caseId; a mismatched pairing fails with ClassCastException.
     */
    override fun invoke(p1: Any?): Any = when (caseId) {
        6 -> {
            val focusManager = first as FocusManager
            val textFieldValue = third as MutableState<TextFieldValue>
            val viewModel = second as FeedViewModel

            // Focus is dropped first, and the event then carries whatever text the shared field
            // state holds at that moment.
            focusManager.clearFocus()
            viewModel.onEvent(
                FeedSearchTextUpdated(textFieldValue.value.text)
            )
            Unit
        }
        // Cases 2, 1 and 7 repeat case 6; only the view model type and the event class change.
        2 -> {
            val focusManager = this.first as FocusManager
            val textState = this.third as MutableState<TextFieldValue>
            val viewModel = this.second as ListViewModel

            focusManager.clearFocus()
            viewModel.onEvent(
                ListSearchTextUpdated(textState.value.text)
            )
            Unit
        }
        1 -> {
            val focusManager = this.first as FocusManager
            val textState = this.third as MutableState<TextFieldValue>
            val viewModel = this.second as PlayerViewModel

            focusManager.clearFocus()
            viewModel.onEvent(SearchTextUpdated(textState.value.text))
            Unit
        }
        7 -> {
            val focusManager = this.first as FocusManager
            val textState = this.third as MutableState<TextFieldValue>
            val viewModel = this.second as SearchViewModel

            focusManager.clearFocus()
            viewModel.onEvent(
                SearchQueryChanged(textState.value.text)
            )
            Unit
        }
        5 -> {
            val onValueChange = this.first as (List<String>) -> Unit
            val currentText = this.third as MutableState<TextFieldValue>
            val tagState = this.second as TagState
            val textFieldValue = p1 as TextFieldValue

            // The field state is updated before the check, so the split below reads the text just
            // typed.
            currentText.value = textFieldValue
            // A trailing space turns the typed text into tags.
            if (textFieldValue.text.endsWith(" ")) {
                // Typing "cat  dog " trims to "cat  dog", splits to ["cat", "", "dog"] and filters
                // to ["cat", "dog"]. Those words are appended after the existing tags, and the
                // field is emptied.
                val words = currentText.value.text
                    .trim()
                    .split(" ")
                    .filter { it.isNotBlank() }
                // onValueChange receives the whole tag list, old tags first and then the new
                // words; nothing here removes duplicates.
                onValueChange(tagState.tags + words)
                currentText.value = TextFieldValue("")
            } else {
                currentText.value = textFieldValue
            }
            Unit
        }
        4 -> {
            val coroutineScope = first as CoroutineScope
            val uiState = second as WallpaperState
            val sliderState = third as MutableState<*>

            // launch returns at once, so the callback does not wait for the slider; awaitSliderEnd
            // runs in coroutineScope and ends when that scope is cancelled.
            coroutineScope.launch {
                uiState.awaitSliderEnd(sliderState)
            }
            Unit
        }
        3 -> {
            val cardPosition = first as CardPosition
            val textPlaceable = third as Placeable
            val imagePlaceable = second as Placeable

            with(p1 as Placeable.PlacementScope) {
                // The first child goes at the top and the second starts at its height. For
                // example, under TEXT_TOP a text block 40 px tall puts the image at y 40. Any
                // other position places neither child.
                when (cardPosition) {
                    CardPosition.TEXT_TOP -> {
                        textPlaceable.place(0, 0)
                        imagePlaceable.place(0, textPlaceable.height)
                    }
                    CardPosition.IMAGE_TOP -> {
                        imagePlaceable.place(0, 0)
                        textPlaceable.place(0, imagePlaceable.height)
                    }
                    else -> {}
                }
            }
            Unit
        }
        0 -> {
            val state = p1 as EditorUiState
            val content = first as EditorContent
            val mainLayers = second as ArrayList<TimelineItem>
            val bottomLayers = third as ArrayList<BottomLayerItem>

            // Both layer lists are replaced wholesale by the captured lists, and the remaining
            // content fields come from the captured content, not from state.
            state.copy(
                content = content.copy(
                    mainLayers = mainLayers,
                    bottomLayers = bottomLayers,
                )
            )
        }
        else -> {
            val browseState = p1 as BrowseState
            val state = first as Success
            val searchEvent = second as SearchTextTyped
            val searchText = searchEvent.text
            val viewModel = third as BrowseViewModel

            // A non-empty query filters the view model's full list without sorting it. An empty
            // query returns the full list sorted by the current sortType.
            val filteredList = when {
                searchText.isNotEmpty() -> {
                    var wallpaperList = viewModel.wallpapers
                    if (searchText.isNotEmpty()) {
                        wallpaperList = wallpaperList.filter { item ->
                            val normalizedQuery = SearchFilter.normalize(searchText)
                            // contains is called with ignoreCase false, so after normalize the
                            // match is case-sensitive; the query is normalized again for every
                            // item.
                            val stringMatch = SearchFilter.normalize(item.name).contains(normalizedQuery, false)
                            // Only PublishedWallpaper items can match on their user's name; for
                            // other items, or a null name, only the name match counts.
                            val userName = (item as? PublishedWallpaper)?.user?.name
                            val userMatch = userName != null &&
                                SearchFilter.normalize(userName).contains(normalizedQuery, false)
                            stringMatch || userMatch
                        }
                    }
                    wallpaperList
                }
                else -> {
                    viewModel.sortType.sort(viewModel.wallpapers)
                }
            }
            // The resulting list replaces the data inside the captured Success state and becomes
            // the browse content, while browseState's other fields are kept.
            browseState.copy(
                content = state.withData(filteredList)
            )
        }
    }
}
