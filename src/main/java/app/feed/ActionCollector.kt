/*
 * Turns one-off events from a flow into navigation or list scrolling. Each emitted value is cast
 * to the event type chosen by kind. A navigate event then calls the NavController, and a
 * scroll-to-top event jumps the LazyListState to index 0.
 */
package app.feed

import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavController
import gallery.GalleryEvent
import kotlinx.coroutines.flow.FlowCollector
import listing.ListingEvent

// Handles one-off UI events; kind selects which screen's event type is expected.
internal class ActionCollector(
    private val navController: NavController,
    private val listState: LazyListState,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A value of another type, or null, fails this cast and throws out of emit, which ends
            // the collection.
            0 -> when (val event = value as UiEventBase) {
                is Navigate -> navController.navigate(event.destination)
                ScrollToTop -> listState.scrollToItem(0)
            }

            1 -> when (val event = value as GalleryEvent) {
                is app.feed.Navigate -> navController.navigate(event.destination)
                gallery.ScrollToTop -> listState.scrollToItem(0)
            }

            else -> when (val event = value as ListingEvent) {
                is app.feed.Navigate -> navController.navigate(event.destination)
                listing.ScrollToTop -> listState.scrollToItem(0)
            }
        }
    }
}
