package app.network

import com.google.gson.JsonElement
import com.w3d.core.api.BaseApiHelper

/**
 * Waits for ApiClient.findWorkingProxy: once a proxy answers, runs the search (url with params)
 * through it for the callback; when none does, the callback gets the error.
 */
class ProxySearchCallback(
    callback: BaseApiHelper.ApiCallback,
    private val url: String,
    private val params: Map<String, String>
) : BaseApiHelper.ApiCallback {
    private val target = ProxyCallbackWrapper(callback)

    override fun onSuccess2(json: JsonElement?, payload: Any?, requestCode: Int) {
        ApiClient.getViaProxy(target, url, payload, requestCode, params)
    }

    override fun onStatusError(statusCode: Int, errorBody: String?, payload: Any?, requestCode: Int) =
        target.onStatusError(statusCode, errorBody, payload, requestCode)

    override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) = target.onError(throwable, payload, requestCode)
}
