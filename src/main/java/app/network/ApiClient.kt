package app.network

import app.util.UserManagerImpl
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.w3d.core.api.BaseApiHelper
import com.w3d.core.api.BaseApiHelper.ApiCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.lang.reflect.Type
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * The old screens' client of the app's server: JSON requests through BaseApiHelper's Retrofit
 * APICall, each answered to an ApiCallback with the payload and request code it was sent with.
 * Every request carries the signed-in user's id (USER-ID). It calls the server the app's "baseUrl"
 * setting names. Written from its callers (comments, follow, like and download reports, wallpaper
 * lists and the image search).
 */
object ApiClient {
    private val gson = Gson()
    private val json = "application/json; charset=UTF-8".toMediaType()

    /**
     * The HTTP proxy the image search last found working; null until one is found.
     */
    @JvmStatic
    var workingProxy: Proxy? = null

    @JvmStatic
    fun initialize() {
        val client = clientBuilder().build()
        BaseApiHelper.httpClient = client
        BaseApiHelper.retrofit = retrofit(client)
    }

    private fun clientBuilder() = OkHttpClient.Builder()
        .connectTimeout(40, TimeUnit.SECONDS)
        .readTimeout(40, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("USER-ID", UserManagerImpl.currentUser?.userId.orEmpty())
                .header("VERSION-CODE", "2000")
            chain.proceed(request.build())
        }

    private fun retrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(KoinJavaComponent.getKoin().getProperty<String>("baseUrl")!!)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    private fun api(): BaseApiHelper.APICall {
        if (BaseApiHelper.retrofit == null) {
            initialize()
        }
        return BaseApiHelper.retrofit.create(BaseApiHelper.APICall::class.java)
    }

    /**
     * GET with params as the query.
     */
    @JvmStatic
    fun get(url: String, payload: Any?, requestCode: Int, params: Map<String, String>, callback: ApiCallback?) {
        execute(api().get(url, HashMap(), params), callback, payload, requestCode, HashMap())
    }

    /**
     * GET with headers added to the request and no query.
     */
    @JvmStatic
    fun get2(url: String, payload: Any?, requestCode: Int, headers: Map<String, String>, callback: ApiCallback?) {
        execute(api().get(url, headers, HashMap()), callback, payload, requestCode, headers)
    }

    /**
     * POSTs body as JSON; body is also the payload the callback gets back.
     */
    @JvmStatic
    fun post(url: String, callback: ApiCallback?, body: Any?, requestCode: Int, headers: Map<String, String>) {
        execute(api().postRequest(url, toJson(body).toRequestBody(json), headers), callback, body, requestCode, headers)
    }

    /**
     * GET of url with params as the query, answered to a ResponseCallback: the body of a 2xx
     * answer, the status and error body of another, or the failure, each with the payload and
     * request code it was sent with.
     */
    @JvmStatic
    fun request(requestCode: Int, callback: BaseApiHelper.ResponseCallback, payload: Any?, url: String, params: Map<String?, String?>) {
        val query = HashMap<String, String>()
        params.forEach { (key, value) -> if (key != null && value != null) query[key] = value }
        execute(api().get(url, HashMap(), query), object : ApiCallback {
            override fun onSuccess2(json: JsonElement?, payload: Any?, requestCode: Int) = callback.onResponse(json, payload, requestCode)
            override fun onStatusError(statusCode: Int, errorBody: String?, payload: Any?, requestCode: Int) = callback.onFailure(statusCode, errorBody, payload, requestCode)
            override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) = callback.onError(throwable, payload, requestCode)
        }, payload, requestCode, HashMap())
    }

    /**
     * Runs the call in the background and answers callback, when there is one.
     */
    @JvmStatic
    fun execute(call: Call<JsonElement>, callback: ApiCallback?, payload: Any?, requestCode: Int, headers: Map<String, String>) {
        call.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                if (response.isSuccessful) {
                    callback?.onSuccess2(response.body(), payload, requestCode)
                } else {
                    callback?.onStatusError(response.code(), response.errorBody()?.string(), payload, requestCode)
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                callback?.onError(t, payload, requestCode)
            }
        })
    }

    /**
     * Asks the proxy providers in turn, from index on, for a proxy ({ip, port}); the first answer
     * becomes workingProxy and goes to callback. When none answers, callback gets an error.
     */
    @JvmStatic
    fun findWorkingProxy(callback: ApiCallback, providerUrls: List<String>?, index: Int, requestCode: Int) {
        if (providerUrls == null || index >= providerUrls.size) {
            callback.onError(IOException("no working proxy"), null, requestCode)
            return
        }
        val next = object : ApiCallback {
            override fun onSuccess2(json: JsonElement?, payload: Any?, requestCode: Int) {
                try {
                    val proxy = json!!.asJsonObject
                    workingProxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(proxy["ip"].asString, proxy["port"].asInt))
                } catch (e: RuntimeException) {
                    findWorkingProxy(callback, providerUrls, index + 1, requestCode)
                    return
                }
                callback.onSuccess2(json, payload, requestCode)
            }

            override fun onStatusError(statusCode: Int, errorBody: String?, payload: Any?, requestCode: Int) {
                findWorkingProxy(callback, providerUrls, index + 1, requestCode)
            }

            override fun onError(throwable: Throwable?, payload: Any?, requestCode: Int) {
                findWorkingProxy(callback, providerUrls, index + 1, requestCode)
            }
        }
        get(providerUrls[index], null, requestCode, HashMap(), next)
    }

    /**
     * GET with params as the query, through workingProxy.
     */
    @JvmStatic
    fun getViaProxy(callback: ApiCallback?, url: String, payload: Any?, requestCode: Int, params: Map<String, String>) {
        val client = clientBuilder().proxy(workingProxy).build()
        val api = retrofit(client).create(BaseApiHelper.APICall::class.java)
        execute(api.get(url, HashMap(), params), callback, payload, requestCode, HashMap())
    }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /**
     * The JSON read as type, or null when there is none or it does not parse.
     */
    @JvmStatic
    fun <T> fromJsonElement(json: JsonElement?, type: Type): T? = try {
        gson.fromJson<T>(json, type)
    } catch (e: RuntimeException) {
        null
    }
}
