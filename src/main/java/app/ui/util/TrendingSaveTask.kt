/*
 * Serialises a trending response to JSON under "trending_json", the key tryLoadCache reads back
 * for the trending tab.
 */
package app.ui.util

import app.model.ResponseModel
import app.network.ApiClient
import app.util.AppUtils
import app.concurrent.PriorityRunnable
import com.`2`.ModelContainer
import com.w3d.core.models.LWPModel

internal class TrendingSaveTask(private val response: ResponseModel<ModelContainer<LWPModel>>, priority: Int) : PriorityRunnable(priority) {

    override fun run() {
        AppUtils.putString("trending_json", ApiClient.toJson(this@TrendingSaveTask.response))
    }
}
