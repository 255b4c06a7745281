/*
 * After a click, marks the clicked notification as read in the local store.
 */
package app.notifications3

class LoadItemsCoroutine(
    private val viewModel: WallpaperViewModel,
    private val event: ListScrollItem
) {
    suspend fun invokeSuspend() {
        // The single id is wrapped in a list because markAsRead takes a list.
        val list = listOf((event as NotificationClickEvent).notification.id)
        viewModel.repository.localStore.markAsRead(list)
    }
}
