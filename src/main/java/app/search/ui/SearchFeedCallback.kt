/*
 * Handles the API reply for the first page of a paged search load. It posts to the initial load
 * state instead of the paginated one, and it is inert once the owner is cancelled. A reply with no
 * items posts EMPTY and skips both the paging callback and the repository. Otherwise the items go
 * to the paging callback and replace, rather than append to, the repository's wallpapers for the
 * start-index query.
 */
package app.search.ui

import android.os.Parcelable
import androidx.paging.PositionalDataSource
import app.model.ResponseModel
import app.network.ApiClient
import app.repo.wallpaper.WallpaperQuery
import com.google.gson.JsonElement
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.model.SearchAllModel
import com.w3d.core.api.BaseApiHelper.ApiCallback
import com.w3d.core.models.LWPModel

class SearchFeedCallback<T : Parcelable>(
    private val owner: SearchDataSource<T>,
    private val callback: PositionalDataSource.LoadInitialCallback<ModelContainer<T>>,
    private val startIndex: String
) : ApiCallback {

    override fun onSuccess2(jsonElement: JsonElement?, data: Any?, apiId: Int) {
        if (owner.isCancelled) return
        val model = ApiClient.fromJsonElement<ResponseModel<ModelContainer<T>>>(jsonElement, owner.type)!!
        owner.totalCount = model.nextIndex
        if (model.response.isEmpty()) {
            owner.initialLoadState.postValue(LoadState.EMPTY)
        } else {
            owner.initialLoadState.postValue(LoadState.SUCCESS)
            // Position 0 places the loaded items at the start of the list.
            callback.onResult(model.response, 0)
            when (owner.baseUrl) {
                "search/feed" -> owner.repository.replaceWallpapers(WallpaperQuery.SearchQuery(startIndex), model.response as List<ModelContainer<LWPModel>>)
                // Containers of type 14 hold a SearchAllModel
                "search/all" -> model.response.filter { it.type == 14 }.forEach {
                    // Each type-14 container replaces the same query's wallpapers in turn, so with
                    // several such containers the last one decides what remains.
                    owner.repository.replaceWallpapers(WallpaperQuery.SearchAllQuery(startIndex), (it.data as SearchAllModel).wallpaperList as List<ModelContainer<LWPModel>>)
                }
            }
        }
    }

    override fun onStatusError(error: Int, message: String?, data: Any?, apiId: Int) {
        if (owner.isCancelled) return
        owner.initialLoadState.postValue(LoadState.ERROR)
    }

    override fun onError(e: Throwable?, data: Any?, apiId: Int) {
        if (owner.isCancelled) return
        owner.initialLoadState.postValue(LoadState.ERROR)
    }
}
