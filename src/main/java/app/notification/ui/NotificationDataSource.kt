package app.notification.ui

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.main.base.repo.NotificationRepository
import app.model.ContentItem
import app.model.NotificationModel
import app.model2.ResponseModel

/**
 * The pages of the old notifications list, each key the offset of the next page. stateLiveData
 * tells the list whether the first page or a later one is loading, loaded, failed or came back
 * empty. Written from its callers (the view model, the refresh listener, StateLiveDataReference).
 */
class NotificationDataSource(private val repository: NotificationRepository) : PageKeyedDataSource<Int, ContentItem>() {
    @JvmField
    val stateLiveData = MutableLiveData<LoadState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ContentItem>) {
        stateLiveData.postValue(LoadState.INITIAL_LOADING)
        val page = load(0, params.requestedLoadSize)
        when {
            page == null -> stateLiveData.postValue(LoadState.INITIAL_ERROR)
            page.response.isEmpty() -> {
                stateLiveData.postValue(LoadState.EMPTY)
                callback.onResult(emptyList(), null, null)
            }
            else -> {
                stateLiveData.postValue(LoadState.INITIAL_SUCCESS)
                callback.onResult(page.response, null, nextKey(page))
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ContentItem>) {
        stateLiveData.postValue(LoadState.RANGE_LOADING)
        val page = load(params.key, params.requestedLoadSize)
        if (page == null) {
            stateLiveData.postValue(LoadState.RANGE_ERROR)
        } else {
            stateLiveData.postValue(LoadState.RANGE_SUCCESS)
            callback.onResult(page.response, nextKey(page))
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ContentItem>) {
    }

    /**
     * The page at offset, or null when the server could not be reached or refused.
     */
    private fun load(offset: Int, limit: Int): ResponseModel<NotificationModel>? = try {
        repository.getNotifications(offset, limit).execute().body()
    } catch (e: Exception) {
        null
    }

    private fun nextKey(page: ResponseModel<NotificationModel>): Int? = page.nextIndex.takeIf { it >= 0 }
}
