/*
 * Retrofit service with two suspending calls that each return the raw Response of a ResponseBody:
 * a streamed GET of any URL and a POST reporting a download.
 */
package app.wallpaper6;

import app.model2.ReportDownloadedRequestModel;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface DownloadApi {
    @GET
    @Streaming
    Object fetchManifest(@Url String url, Continuation<? super Response<ResponseBody>> continuation);

    @POST("downloaded")
    Object reportDownloaded(@Body ReportDownloadedRequestModel request, Continuation<? super Response<ResponseBody>> continuation);
}
