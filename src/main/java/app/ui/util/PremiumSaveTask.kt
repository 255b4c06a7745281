/*
 * Serialises a premium response to JSON under "premium_json", the key tryLoadCache reads back for
 * the premium tab.
 */
package app.ui.util

import app.model.ResponseModel
import app.network.ApiClient
import app.util.AppUtils
import app.concurrent.PriorityRunnable
import com.`2`.ModelContainer
import com.w3d.core.models.LWPModel

internal class PremiumSaveTask(private val response: ResponseModel<ModelContainer<LWPModel>>, priority: Int) : PriorityRunnable(priority) {

    override fun run() {
        AppUtils.putString("premium_json", ApiClient.toJson(this@PremiumSaveTask.response))
    }
}
