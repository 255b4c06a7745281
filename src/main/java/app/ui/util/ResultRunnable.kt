/*
 * Hands a response to the listener: TYPE_ON_BACKEND passes it as is, the two cache types wrap it
 * in a new ResponseModel so the listener never holds a cache instance, and other types do nothing.
 */
package app.ui.util

import app.model.ResponseModel
import com.`2`.ModelContainer
import com.w3d.core.models.LWPModel

internal class ResultRunnable(private val type: Int, private val listener: ModelRepository.ResultListener?, private val response: ResponseModel<ModelContainer<LWPModel>>) : Runnable {

    override fun run() {
        when (type) {
            TYPE_ON_BACKEND -> this.listener?.onResult(this.response)
            TYPE_FROM_CACHE_FILE, TYPE_CACHE -> this.listener?.onResult(ResponseModel(this.response))
        }
    }

    companion object {

        const val TYPE_ON_BACKEND = 0
        const val TYPE_CACHE = 1
        const val TYPE_FROM_CACHE_FILE = 2
    }
}
