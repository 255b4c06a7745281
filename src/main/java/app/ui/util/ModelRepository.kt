/*
 * Loads wallpaper lists for the listing tabs. "download" reads saved models from local storage on
 * an AsyncTask, while "premium" and every other tab use the in-memory caches, the stored JSON or
 * an HTTP request. Network replies reach the callbacks, which merge unsorted, query-free pages
 * into trendingCache or premiumCache, persist first pages through the save tasks and pass each
 * page on. Cached results reach the listener through ResultRunnable on mainExecutor.
 */
package app.ui.util

import android.os.AsyncTask
import android.text.TextUtils
import app.analytics.AnalyticsEvents
import app.model.ResponseModel
import app.network.ApiClient
import app.repo.wallpaper.WallpaperIndex
import app.repo.wallpaper.WallpaperQuery
import app.util.AppUtils
import app.util.FileUtils
import app.concurrent.TaskExecutors
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.`2`.ModelContainer
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.models.LWPModel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.HashMap

object ModelRepository : BaseApiHelper.ApiCallback {

    fun load(currentTab: String, listener: ResultListener, isBack: Boolean, offset: Int, sortOrder: Int, query: CharSequence?) {
        var url: String? = null
        val params = HashMap<String, String>()
        when (currentTab) {
            "premium" -> if (TextUtils.isEmpty(query) && tryLoadCache(listener, premiumCache, "premium_json", isBack, sortOrder, offset)) {
                return
            } else {
                url = "premium/v2"
            }
            "download" -> {
                LocalLoadTask(listener).execute(FileUtils.getBackupRoot())
                return
            }
        }
        // Any tab other than "premium" and "download" falls through to trending.
        if (url == null) {
            if (TextUtils.isEmpty(query) && tryLoadCache(listener, trendingCache, "trending_json", isBack, sortOrder, offset)) {
                return
            } else {
                url = "trending/v2"
            }
        }
        // A search sends only q; offset and sort_by are sent only without a query.
        if (!TextUtils.isEmpty(query)) {
            params["q"] = query.toString()
        } else {
            params["offset"] = offset.toString()
            params["sort_by"] = sortOrder.toString()
        }
        // The callbacks cast their instruction argument back to ResultListener, so the listener
        // passed here is the one they answer.
        ApiClient.get(url, listener, 0, params, this)
    }

    fun cacheFor(tab: String?): ResponseModel<ModelContainer<LWPModel>>? {
        return when (tab) {
            "trending" -> trendingCache
            "premium" -> premiumCache
            else -> trendingCache
        }
    }

    // Delivers the in-memory or stored response when possible; a true result means no request is needed
    fun tryLoadCache(listener: ResultListener, cache: ResponseModel<ModelContainer<LWPModel>>?, key: String, isBack: Boolean, sortOrder: Int, offset: Int): Boolean {
        if (cache != null) {
            // nextIndex -1 means the whole list is cached, so it is sorted and paged locally: 1
            // sorts by upload date, 2 by downloads, other values keep server order; offset 20 on
            // 30 items delivers the last 10.
            if (cache.nextIndex == -1) {
                val temp = ResponseModel(ArrayList(cache.response), cache.nextIndex, sortBy = sortOrder)
                when (sortOrder) {
                    1 -> temp.response.sortWith(ModelComparator.UPLOAD_ORDER)
                    2 -> temp.response.sortWith(ModelComparator.DOWNLOAD_ORDER)
                }
                if (offset > 0)
                    temp.response = ArrayList(temp.response.subList(offset, temp.response.size))
                TaskExecutors.mainExecutor.execute(ResultRunnable(ResultRunnable.TYPE_ON_BACKEND, listener, temp))
                return true
            } else if (sortOrder == 0 && offset == 0) {
                // A partial cache is shown only for the unsorted first page, and the method
                // returns !isBack, so a back navigation still requests fresh data.
                TaskExecutors.mainExecutor.execute(ResultRunnable(ResultRunnable.TYPE_CACHE, listener, cache))
            } else {
                return false
            }
        } else if (sortOrder == 0 && offset == 0) {
            // Without a memory cache, the unsorted first page may come from the JSON written by
            // the save tasks; missing, empty or unparsable text returns false.
            val cacheJson = AppUtils.getString(key, null)
            val cacheModel: ResponseModel<ModelContainer<LWPModel>>? = try {
                if (cacheJson != null && !cacheJson.isEmpty())
                    Gson().fromJson<ResponseModel<*>>(cacheJson, ResponseModel.LWP_MODEL_CONTAINER_TYPE) as ResponseModel<ModelContainer<LWPModel>>
                else null
            } catch (e: Exception) {
                null
            }

            if (cacheModel == null) {
                return false
            }
            // The cache is picked by the listener's tab name, not by key; other tab names keep the
            // loaded model in neither cache.
            when (listener.getTabName()) {
                "trending" -> trendingCache = cacheModel
                "premium" -> premiumCache = cacheModel
            }
            TaskExecutors.mainExecutor.execute(ResultRunnable(ResultRunnable.TYPE_FROM_CACHE_FILE, listener, cacheModel))
        } else {
            return false
        }
        return !isBack
    }

    override fun onSuccess2(json: JsonElement, instuction: Any?, responseCode: Int) {
        val m = ApiClient.fromJsonElement<ResponseModel<ModelContainer<LWPModel>>>(json, ResponseModel.LWP_MODEL_CONTAINER_TYPE)
        val listener = instuction as ResultListener
        if (m != null) {
            // Only unsorted, non-search pages touch the caches; other results go straight to the
            // listener.
            if (m.sortBy == 0 && TextUtils.isEmpty(m.q)) {
                when (listener.getTabName()) {
                    "premium" -> if (m.offset == 0) {
                        // A first page replaces the premium cache and is persisted at priority
                        // 109; later pages are appended with their nextIndex.
                        premiumCache = m
                        TaskExecutors.threadPool.submit(PremiumSaveTask(m, 109))
                    } else {
                        premiumCache!!.response.addAll(m.response)
                        premiumCache!!.nextIndex = m.nextIndex
                    }
                    "trending" -> {
                        val last = cacheFor("trending")
                        // A first page, or any page when nothing is cached, replaces
                        // trendingCache; only a first page also replaces the latest-query entries
                        // in modelDao and is persisted at priority 110.
                        if (m.offset == 0 || last == null) {
                            trendingCache = m
                            if (m.offset == 0) {
                                modelDao.value.replaceWallpapers(WallpaperQuery.LatestQuery.instance, m.response)
                                TaskExecutors.threadPool.submit(TrendingSaveTask(m, 110))
                            }
                        } else {
                            last.response.addAll(m.response)
                            trendingCache!!.nextIndex = m.nextIndex
                        }
                    }
                }
            }
            // The listener gets just this page, not the merged cache; a reply that fails to parse
            // reaches no listener.
            listener.onResult(m)
        }
    }

    /**
     * Both failure callbacks report null to the listener.
     */
    override fun onError(e: Throwable?, instruction: Any?, responseCode: Int) {
        (instruction as ResultListener).onResult(null)
    }

    override fun onStatusError(statusCode: Int, errorJson: String, instruction: Any?, responseCode: Int) {
        (instruction as ResultListener).onResult(null)
    }

    class LocalLoadTask(listener: ResultListener) : AsyncTask<File, Void, ResponseModel<ModelContainer<LWPModel>>>() {

        /**
         * A pending task does not keep the listener alive; if it is gone, onPostExecute drops the
         * result.
         */
        val listenerRef: WeakReference<ResultListener> = WeakReference(listener)

        override fun doInBackground(vararg params: File): ResponseModel<ModelContainer<LWPModel>> {
            val result = ArrayList<ModelContainer<LWPModel>>()
            for (folder in params) {
                val files = folder.listFiles()
                if (files != null) {
                    try {
                        // Modification times are captured once so they stay fixed during the sort;
                        // an IllegalArgumentException from sorting is logged and loading continues
                        // with the array as it stands.
                        val lastModMap = HashMap<File, Long>()
                        for (f in files) {
                            lastModMap[f] = f.lastModified()
                        }
                        Arrays.sort(files, FileSizeComparator(lastModMap))
                    } catch (e: IllegalArgumentException) {
                        AnalyticsEvents.logException(Throwable("Tim sort failed", e))
                    }
                    for (config in files) {
                        val model = AppUtils.readLocalModel(config.name)
                        if (model != null) {
                            val m = ModelContainer<LWPModel>()
                            m.data = model
                            m.type = 3
                            result.add(m)
                        }
                    }

                    // Runs once per folder with the list built so far, so later calls include
                    // earlier folders' models.
                    modelDao.value.replaceWallpapers(WallpaperQuery.LocalQuery.instance, result)
                }
            }
            return ResponseModel(result, -1)
        }

        override fun onPostExecute(result: ResponseModel<ModelContainer<LWPModel>>) {
            super.onPostExecute(result)
            val listener = this.listenerRef.get()
            listener?.onResult(result)
        }
    }

    interface ResultListener {
        fun onResult(response: ResponseModel<ModelContainer<LWPModel>>?)
        /**
         * tryLoadCache and onSuccess2 use this name to choose which cache to fill.
         */
        fun getTabName(): String?
    }

    /**
     * Read and replaced by tryLoadCache and onSuccess2 without locking; appended pages grow the
     * cached list in place.
     */
    var trendingCache: ResponseModel<ModelContainer<LWPModel>>? = null
    var premiumCache: ResponseModel<ModelContainer<LWPModel>>? = null
    val modelDao = t.c.e.b.b(WallpaperIndex::class.java)
}
