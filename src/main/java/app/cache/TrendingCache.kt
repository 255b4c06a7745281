package app.cache

import app.model.ResponseModel
import app.network.ApiClient
import com.google.gson.JsonElement
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.models.LWPModel

/**
 * The trending wallpapers (the server's trending/v2 list) a chooser tab pages through, kept per
 * tab: each page loaded without a query is added to that tab's list, which cacheFor returns with
 * the index of the next page (-1 after the last). A page loaded for a query is only handed on.
 */
object TrendingCache {

    interface ResultListener {
        /** A page of wallpapers, its q the query it was loaded for; null when it could not be loaded. */
        fun onResult(result: ResponseModel<ModelContainer<LWPModel>>?)
    }

    private val pages = HashMap<String, ResponseModel<ModelContainer<LWPModel>>>()

    @JvmStatic
    fun cacheFor(tab: String?): ResponseModel<ModelContainer<LWPModel>>? = synchronized(pages) { pages[tab] }

    /**
     * Loads the page from nextIndex on, sorted by sortBy (0 newest first), filtered by query when
     * there is one; with refresh the tab's list starts again.
     */
    @JvmStatic
    fun load(tab: String, listener: ResultListener, refresh: Boolean, nextIndex: Int, sortBy: Int, query: String?) {
        if (refresh) synchronized(pages) { pages.remove(tab) }
        val params = HashMap<String, String>()
        params["offset"] = nextIndex.coerceAtLeast(0).toString()
        params["sort_by"] = sortBy.toString()
        if (query != null) params["q"] = query
        ApiClient.get("trending/v2", null, 0, params, object : BaseApiHelper.ApiCallback {
            override fun onSuccess2(json: JsonElement?, payload: Any?, requestCode: Int) {
                val page = ApiClient.fromJsonElement<ResponseModel<ModelContainer<LWPModel>>>(json, ResponseModel.LWP_MODEL_CONTAINER_TYPE)
                if (page == null) {
                    listener.onResult(null)
                    return
                }
                val result = ResponseModel(page.response, page.nextIndex, page.offset, page.sortBy, query)
                if (query == null) synchronized(pages) {
                    val kept = pages[tab]
                    pages[tab] = if (kept == null) ResponseModel(result)
                    else ResponseModel(ArrayList(kept.response + result.response), result.nextIndex, kept.offset, kept.sortBy, null)
                }
                listener.onResult(result)
            }

            override fun onStatusError(statusCode: Int, errorBody: String?, payload: Any?, requestCode: Int) = listener.onResult(null)

            override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) = listener.onResult(null)
        })
    }
}
