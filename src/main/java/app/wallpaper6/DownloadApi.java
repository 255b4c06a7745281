package app.wallpaper6;

import app.model2.ReportDownloadedRequestModel;

import coroutines.Continuation;

import http.Response;

import httpapi.Body;
import httpapi.GET;
import httpapi.POST;
import httpapi.Streaming;
import httpapi.Url;

import http.ResponseBody;

public interface DownloadApi {
    /**
     * Takes a full URL on each call. The body stays a stream, so the caller must read it and close
     * it.
     */
    @GET
    @Streaming
    Object fetchManifest(@Url String url, Continuation<? super Response<ResponseBody>> continuation);

    @POST("downloaded")
    Object downloadFile(@Body ReportDownloadedRequestModel request, Continuation<? super Response<ResponseBody>> continuation);
}
