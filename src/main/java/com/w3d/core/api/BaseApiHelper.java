/*
 * Provides a Retrofit service interface for JSON requests and two callback interfaces that report
 * results, along with static Retrofit and OkHttpClient fields shared through the class. Every
 * service method takes a full URL on each call and returns an unexecuted Call, so callers choose
 * when to run it with execute or enqueue.
 */
package com.w3d.core.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.PATCH;
import retrofit2.http.QueryMap;
import retrofit2.http.HTTP;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;

public class BaseApiHelper {
    /**
     * The field has no initializer, so it stays null until code assigns it, and every user of the
     * class shares the same instance.
     */
    public static Retrofit retrofit;
    public static OkHttpClient httpClient;

    /**
     * Responses come back as a JsonElement, so the Retrofit instance behind this interface needs a
     * converter that can produce Gson types.
     */
    public interface APICall {
        @POST
        Call<JsonElement> postRequest(@Url String url,
                                      @Body RequestBody body,
                                      @HeaderMap Map<String, String> headers);

        @PATCH
        Call<JsonElement> patchRequest(@Url String url,
                                       @Body RequestBody body,
                                       @HeaderMap Map<String, String> headers);

        /**
         * Retrofit adds each query map entry as a URL parameter, and it throws if the header or
         * query map passed in is null.
         */
        @GET
        Call<JsonElement> get(@Url String url,
                              @HeaderMap Map<String, String> headers,
                              @QueryMap Map<String, String> queryMap);

        /**
         * Retrofit's own DELETE annotation rejects a body, so the generic HTTP annotation with
         * hasBody set allows one here.
         */
        @HTTP(method = "DELETE", hasBody = true)
        Call<JsonElement> deleteRequest(@Url String url,
                                        @Body RequestBody body,
                                        @HeaderMap Map<String, String> headers);

        @POST
        Call<JsonElement> upload(@Url final String url,
                                 @Body RequestBody file,
                                 @HeaderMap Map<String, String> headers);
    }

    /**
     * Answers one request of app.network.ApiClient, with the payload and request code it was sent
     * with: the body of a 2xx answer, the status and error body of another, or the failure.
     */
    public interface ApiCallback {
        void onSuccess2(JsonElement json, Object payload, int requestCode);

        void onStatusError(int statusCode, String errorBody, Object payload, int requestCode);

        void onError(Throwable throwable, Object payload, int requestCode);
    }

    /**
     * The payload and request code come back with each outcome, and a non-success status arrives
     * as an integer code and message.
     */
    public interface ResponseCallback {
        void onResponse(JsonElement json,
                        Object payload,
                        int requestCode);

        void onError(Throwable throwable,
                     Object payload,
                     int requestCode);

        void onFailure(int errorCode,
                       String errorMsg,
                       Object payload,
                       int requestCode);
    }
}
