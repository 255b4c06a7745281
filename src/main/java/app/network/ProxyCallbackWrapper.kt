package app.network

import com.google.gson.JsonElement
import com.w3d.core.api.BaseApiHelper
import java.lang.ref.WeakReference

/**
 * Hands a request's answer to a callback held weakly, so that a request still under way keeps no
 * screen that has gone.
 */
class ProxyCallbackWrapper(callback: BaseApiHelper.ApiCallback) : BaseApiHelper.ApiCallback {
    private val callback = WeakReference(callback)

    override fun onSuccess2(json: JsonElement?, payload: Any?, requestCode: Int) {
        callback.get()?.onSuccess2(json, payload, requestCode)
    }

    override fun onStatusError(statusCode: Int, errorBody: String?, payload: Any?, requestCode: Int) {
        callback.get()?.onStatusError(statusCode, errorBody, payload, requestCode)
    }

    override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) {
        callback.get()?.onError(throwable, payload, requestCode)
    }
}
