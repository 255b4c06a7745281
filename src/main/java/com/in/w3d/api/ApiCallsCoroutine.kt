/*
 * Declares a Retrofit service whose methods each return an unexecuted Call, so callers choose
 * between synchronous and asynchronous execution. Each call takes its full address through @Url
 * and its headers as a map. JSON responses are parsed into Gson JsonElement, while the layer
 * download returns a raw ResponseBody.
 */
package com.`in`.w3d.api

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface ApiCallsCoroutine {

    /**
     * Entries in the query map are appended to the URL as query parameters.
     */
    @GET
    fun get(
            @Url url: String,
            @HeaderMap mHeaderMap: Map<String, String>,
            @QueryMap mQueryMap: Map<String, String>
    ): Call<JsonElement>

    @POST
    fun postRequest(
            @Url url: String,
        @Body body: RequestBody,
        @HeaderMap mHeaderMap: Map<String, String>
    ): Call<JsonElement>


    /**
     * Same shape as postRequest, and the upload's content type comes from the RequestBody itself.
     */
    @POST
    fun upload(
            @Url url: String, @Body body: RequestBody, @HeaderMap mHeaderMap: Map<String, String>
    ): Call<JsonElement>

    @PATCH
    fun patchRequest(
            @Url url: String,
        @Body body: RequestBody,
        @HeaderMap mHeaderMap: Map<String, String>
    ): Call<JsonElement>

    // DELETE with a request body
    @HTTP(method = "DELETE", hasBody = true)
    fun deleteRequest(
            @Url url: String,
        @Body body: RequestBody,
        @HeaderMap mHeaderMap: Map<String, String>
    ): Call<JsonElement>

    @GET
    @Streaming
    fun downloadLayer(
            @Url url: String
    ): Call<ResponseBody>

    /**
     * Each map key becomes the name of a multipart part, sent alongside the file part.
     */
    @POST
    @Multipart
    fun uploadWallpaper(
            @Url url: String,
            @PartMap mediaDetailsRequestBodyMap: Map<String, RequestBody>,
            @Part file: MultipartBody.Part,
            @HeaderMap mHeaderMap: Map<String, String>
    ): Call<JsonElement>

}
