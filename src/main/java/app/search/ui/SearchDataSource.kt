package app.search.ui

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import app.network.ApiClient
import app.repo.wallpaper.WallpaperIndex
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.api.BaseApiHelper.ApiCallback
import org.koin.java.KoinJavaComponent
import java.lang.reflect.Type

/**
 * The pages of one search (query) at the server's baseUrl, read as type: the first page through
 * SearchFeedCallback, each later one through SearchAllCallback, from the offset the list has
 * reached while the server's next index (totalCount) is not -1. The wallpapers it finds also go to
 * the old repository's index (repository), as the callbacks do. With no query the list is empty.
 * Written from its callers, the two callbacks and SearchListViewModel.
 */
class SearchDataSource<T : Parcelable>(
    val baseUrl: String,
    val type: Type,
    private val query: String?
) : PositionalDataSource<ModelContainer<T>>() {

    val initialLoadState = MutableLiveData<LoadState>()
    val paginatedLoadState = MutableLiveData<LoadState>()

    /**
     * The server's next index of this search: where its next page starts, -1 after the last one.
     */
    var totalCount = 0

    val repository: WallpaperIndex = KoinJavaComponent.get(WallpaperIndex::class.java)

    /**
     * A new search invalidates this source; replies that come after that are dropped.
     */
    val isCancelled: Boolean
        get() = isInvalid

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ModelContainer<T>>) {
        if (query == null) {
            callback.onResult(emptyList(), 0)
            return
        }
        initialLoadState.postValue(LoadState.LOADING)
        request(0, params.requestedLoadSize, SearchFeedCallback(this, callback, query))
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ModelContainer<T>>) {
        if (query == null || totalCount < 0) {
            callback.onResult(emptyList())
            return
        }
        paginatedLoadState.postValue(LoadState.LOADING)
        request(params.startPosition, params.loadSize, SearchAllCallback(this, callback, query))
    }

    private fun request(offset: Int, limit: Int, callback: ApiCallback) {
        ApiClient.get(baseUrl, null, -1, mapOf("q" to query.orEmpty(), "offset" to "$offset", "limit" to "$limit"), callback)
    }
}
