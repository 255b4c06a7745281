/*
 * Handles the API reply for a ranged page load of search results. Each handler returns early once
 * the owning data source is cancelled; otherwise it posts a paginated load state. On success it
 * parses the reply with the owner's type and stores the next index as the total count. It then
 * passes the items to the paging callback and appends wallpapers to the repository under a query
 * keyed by the start index.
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

class SearchAllCallback<T : Parcelable>(
    private val owner: SearchDataSource<T>,
    private val callback: PositionalDataSource.LoadRangeCallback<ModelContainer<T>>,
    private val startIndex: String
) : ApiCallback {

    override fun onSuccess2(jsonElement: JsonElement?, data: Any?, apiId: Int) {
        if (owner.isCancelled) return
        owner.paginatedLoadState.postValue(LoadState.SUCCESS)
        // The not-null assertion throws if parsing yields null.
        val model = ApiClient.fromJsonElement<ResponseModel<ModelContainer<T>>>(jsonElement, owner.type)!!
        owner.totalCount = model.nextIndex
        callback.onResult(model.response)
        // A base URL other than these two stores nothing in the repository.
        when (owner.baseUrl) {
            "search/feed" -> owner.repository.putWallpapers(WallpaperQuery.SearchQuery(startIndex), model.response as List<ModelContainer<LWPModel>>)
            // Containers of type 14 hold a SearchAllModel
            "search/all" -> model.response.filter { it.type == 14 }.forEach {
                owner.repository.putWallpapers(WallpaperQuery.SearchAllQuery(startIndex), (it.data as SearchAllModel).wallpaperList as List<ModelContainer<LWPModel>>)
            }
        }
    }

    override fun onStatusError(error: Int, message: String?, data: Any?, apiId: Int) {
        if (owner.isCancelled) return
        owner.paginatedLoadState.postValue(LoadState.ERROR)
    }

    override fun onError(e: Throwable?, data: Any?, apiId: Int) {
        if (owner.isCancelled) return
        owner.paginatedLoadState.postValue(LoadState.ERROR)
    }
}
