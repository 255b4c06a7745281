/*
 * Static helpers that send HTTP requests through two lazily built clients and report each outcome
 * to an ApiCallback. The shared apiClient from BaseApiHelper is built on first use from the
 * remote-config "api_url_v2" value. It serves the queued get, post, patch and delete calls as well
 * as the uploads and the post helper, which return their result directly. The separate
 * imageSearchClient is built only after a proxy lookup made through get3 succeeds, and it stays
 * cached until resetClient or a failed lookup clears it. The JSON helpers turn any conversion
 * error into null, and saveModel and loadModel keep a model as JSON in Prefs under a tag.
 */
package com.in.w3d.api;

import com.google.gson.h;
import com.google.gson.i;
import com.in.w3d.e.Prefs;
import com.in.w3d.e.RemoteConfig;
import com.in.w3d.e.UserManager;
import com.in.w3d.model.CommentResponse;
import com.in.w3d.model.ModelContainer;
import com.in.w3d.models.LWPModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.u;
import okhttp3.v;
import okhttp3.w;
import okhttp3.z;

import retrofit2.b_2;
import retrofit2.d;
import retrofit2.l;
import retrofit2.m;

public final class ImageSearchApi extends BaseApiHelper {
    /**
     * Cached client for proxied searches; while it is null, the next fetchWithProxy first runs a
     * proxy lookup and rebuilds it.
     */
    protected static m imageSearchClient;

    /**
     * Forces the next fetchWithProxy to look up a new proxy and build a fresh client.
     */
    public static void resetClient() {
        imageSearchClient = null;
    }

    /**
     * With no cached client, this asks for proxy details through get3 with code 1012, builds the
     * client inside the success callback, and only then runs the search. The caller's callback
     * therefore fires once, either after the search or after the lookup fails. With a cached
     * client the search runs at once.
     */
    public static void fetchWithProxy(final ApiCallback callback, final String url, final HashMap<String, String> queryParams) {
        if (imageSearchClient == null) {
            get3(new ApiCallback() {
                @Override
                public void onSuccess(h result, Object object, int code) {
                    // The proxy host and port come from the "ip" and "port" fields of the lookup
                    // result.
                    final java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP, new InetSocketAddress(result.i().b("ip").c(), result.i().b("port").g()));
                    // Starts from a builder derived from BaseApiHelper.httpClient with a 40-second
                    // setting, and then attaches the proxy before building.
                    final w.a builder = BaseApiHelper.httpClient.a().a(40L, TimeUnit.SECONDS);
                    builder.b_3 = proxy;
                    final w client = builder.a(TimeUnit.SECONDS).a();
                    // The search base URL is fixed here rather than read from remote config.
                    imageSearchClient = new m.a().a("https://api.qwant.com/api/search/images/").a(retrofit2.a.a.a.a()).a(client).a();
                    // The search reports with a null object and code 0, not the lookup's object
                    // and code.
                    getWithProxy(callback, url, null, 0, queryParams);
                }

                @Override
                public void onError(int errorCode, String errorBody, Object object, int code) {
                    // Clearing the client means the next fetchWithProxy retries the lookup.
                    imageSearchClient = null;
                    callback.onError(errorCode, errorBody, object, code);
                }

                @Override
                public void onFailure(Throwable e, Object object, int code) {
                    imageSearchClient = null;
                    if (callback != null) {
                        callback.onFailure(e, object, code);
                    }
                }
            }, "https://gimmeproxy.com/api/getProxy?protocol=http", null, 1012, new HashMap<String, String>());
        } else {
            getWithProxy(callback, url, null, 0, queryParams);
        }
    }

    /**
     * Runs one GET on the proxied client, which fetchWithProxy has already made non-null.
     * VERSION-CODE and USER-ID go into a fresh map passed as the call's second argument, so the
     * caller's queryParams is left untouched.
     */
    private static void getWithProxy(final ApiCallback callback, String url, final Object object, final int code, final HashMap<String, String> queryParams) {
        final APICall call = imageSearchClient.a(APICall.class);
        final HashMap<String, String> params = new HashMap<>();
        params.put("VERSION-CODE", "62");
        if (UserManager.getInstance().isLoggedIn()) {
            params.put("USER-ID", UserManager.getInstance().getUser().getUser_id());
        }
        call.get(url, params, queryParams).a(new d<h>() {
            @SuppressWarnings("ConstantConditions")
            public void onResponse(b_2<h> responseProgressCall, retrofit2.l<h> response) {
                if (response.a.a()) {
                    if (callback != null) {
                        callback.onSuccess(response.b, object, code);
                    }
                } else {
                    try {
                        if (callback != null) {
                            callback.onError(response.a.c, response.c.d(), object, code);
                        }
                        // response.c is closed even when callback is null. If reading or closing
                        // throws an IOException, the exception goes to the handler in the catch
                        // and no callback fires.
                        response.c.close();
                    } catch (IOException ignore) {
                        com.google.a.a.a.a.a.a.a(ignore);
                    }
                }
            }

            public void onFailure(b_2<h> responseProgressCall, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable, object, code);
                }
            }
        });
    }

    /**
     * Builds the shared apiClient from the remote-config "api_url_v2" entry, passing false to
     * BaseApiHelper.init.
     */
    private static void initApiClient() {
        init(RemoteConfig.getInstance().config.b("api_url_v2"), false);
    }

    /**
     * Sends userName and uploadPath, each wrapped with the "plain/text" type, under X_USER and
     * X_FOLDER, plus the file under the part name "uploadedFile". The same metadata also goes out
     * as headers to the remote-config upload URL. It returns the result of call.a(), or null when
     * that throws an IOException.
     */
    public static l<h> uploadWallpaper2(String uploadPath, String fileName, String userName, boolean tiny, boolean deleteFolder, boolean isLast, z file) {
        if (apiClient == null) {
            initApiClient();
        }
        final z name = z.a(u.a("plain/text"), userName);
        final z folder = z.a(u.a("plain/text"), uploadPath);
        final v.b part = ((v.b) null).a("uploadedFile", fileName, file);
        final HashMap<String, z> mapData = new HashMap<>();
        mapData.put("X_USER", name);
        mapData.put("X_FOLDER", folder);
        // The flags travel as strings; for example, tiny=true gives an X-MINI header of "true".
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("USER-ID", userName);
        headers.put("X-FILE-NAME", fileName);
        headers.put("X-FOLDER", uploadPath);
        headers.put("DELETE-FOLDER", String.valueOf(deleteFolder));
        headers.put("IS_LAST", String.valueOf(isLast));
        headers.put("X-MINI", String.valueOf(tiny));

        final b_2<h> call = apiClient.a(APICall.class).uploadWallpaper(RemoteConfig.getInstance().getUploadUrl(), mapData, part, headers);
        try {
            return call.a();
        } catch (IOException e) {
            com.google.a.a.a.a.a.a.a(e);
            return null;
        }
    }

    /**
     * Uses the same header set as uploadWallpaper2, but sends the file through APICall.upload with
     * no X_USER or X_FOLDER entries. It returns null on IOException.
     */
    public static l<h> uploadFile(String uploadPath, String fileName, String userName, boolean tiny, boolean deleteFolder, boolean isLast, z file) {
        if (apiClient == null) {
            initApiClient();
        }
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("USER-ID", userName);
        headers.put("X-FILE-NAME", fileName);
        headers.put("X-FOLDER", uploadPath);
        headers.put("DELETE-FOLDER", String.valueOf(deleteFolder));
        headers.put("IS_LAST", String.valueOf(isLast));
        headers.put("X-MINI", String.valueOf(tiny));

        final b_2<h> call = apiClient.a(APICall.class).upload(RemoteConfig.getInstance().getUploadUrl(), file, headers);
        try {
            return call.a();
        } catch (IOException e) {
            com.google.a.a.a.a.a.a.a(e);
        }
        return null;
    }

    /**
     * Builds the GET with an empty params map. enqueue then adds VERSION-CODE and USER-ID to that
     * map, not to queryParams, after the call object exists but before it is queued.
     */
    public static void get3(final ApiCallback callback, String url, final Object object, final int code, final HashMap<String, String> queryParams) {
        if (apiClient == null) {
            initApiClient();
        }
        final APICall call = apiClient.a(APICall.class);
        final HashMap<String, String> params = new HashMap<>();
        enqueue(call.get(url, params, queryParams), callback, object, code, params);
    }

    /**
     * The object is serialised as the body and also handed back to the callback. Because enqueue
     * writes VERSION-CODE and USER-ID into queryParams, the caller's map is changed.
     */
    public static void postAsync(String url, final ApiCallback callback, final Object object, final int code, final HashMap<String, String> queryParams) {
        if (apiClient == null) {
            initApiClient();
        }
        final String json = toJson(object);
        final z body = z.a(null, json);
        final b_2<h> call = apiClient.a(APICall.class).postRequest(url, body, queryParams);
        enqueue(call, callback, object, code, queryParams);
    }

    /**
     * enqueue gets a null callback and code 0, so the result and any error are dropped.
     */
    public static void patchAsync(String url, final Object object, final HashMap<String, String> queryParams) {
        if (apiClient == null) {
            initApiClient();
        }
        final String json = toJson(object);
        final z body = z.a(null, json);
        final b_2<h> call = apiClient.a(APICall.class).patchRequest(url, body, queryParams);
        enqueue(call, null, object, 0, queryParams);
    }

    /**
     * Like patchAsync, this is queued with a null callback, so the outcome is not reported.
     */
    public static void deleteAsync(String url, final Object object, final HashMap<String, String> queryParams) {
        if (apiClient == null) {
            initApiClient();
        }
        final String json = toJson(object);
        final z body = z.a(null, json);
        final b_2<h> call = apiClient.a(APICall.class).deleteRequest(url, body, queryParams);
        enqueue(call, null, object, 0, queryParams);
    }

    /**
     * Adds entries to the given map in place before queuing, so callers must pass a mutable,
     * non-null map.
     */
    private static void enqueue(b_2<h> call, final ApiCallback callback, final Object object, final int code, HashMap<String, String> queryParams) {
        // VERSION-CODE is fixed at 62, and USER-ID is added only for a logged-in user.
        queryParams.put("VERSION-CODE", "62");
        if (UserManager.getInstance().isLoggedIn()) {
            queryParams.put("USER-ID", UserManager.getInstance().getUser().getUser_id());
        }
        call.a(new d<h>() {
            @SuppressWarnings("ConstantConditions")
            public void onResponse(b_2<h> responseProgressCall, retrofit2.l<h> response) {
                if (response.a.a()) {
                    if (callback != null) {
                        callback.onSuccess(response.b, object, code);
                    }
                } else {
                    try {
                        if (callback != null) {
                            callback.onError(response.a.c, response.c.d(), object, code);
                        }
                        // Closed even when callback is null; an IOException from reading or
                        // closing skips onError and goes to the handler in the catch.
                        response.c.close();
                    } catch (IOException ignore) {
                        com.google.a.a.a.a.a.a.a(ignore);
                    }
                }
            }

            public void onFailure(b_2<h> responseProgressCall, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable, object, code);
                }
            }
        });
    }

    /**
     * The map carries USER-ID only, with no VERSION-CODE, unlike enqueue. An IOException is
     * swallowed and yields null.
     */
    public static l<h> post(String url, String userId, Object object) {
        if (apiClient == null) {
            initApiClient();
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("USER-ID", userId);
        final z body = z.a(null, toJson(object));
        final b_2<h> call = apiClient.a(APICall.class).postRequest(url, body, params);
        try {
            return call.a();
        } catch (IOException ignore) {
        }
        return null;
    }

    /**
     * A null model, or one whose serialisation throws, stores null under tag.
     */
    public static void saveModel(CommentResponse<ModelContainer<LWPModel>> model, String tag) {
        Prefs.putString(tag, toJson(model));
    }

    /**
     * Returns null when nothing is stored under tag, when the stored text is empty, or when it
     * can't be parsed as CommentResponse.LWP_MODEL_CONTAINER_TYPE.
     */
    public static CommentResponse<ModelContainer<LWPModel>> loadModel(String tag) {
        final String data = Prefs.getString(tag, (String) null);
        return fromJson(data, CommentResponse.LWP_MODEL_CONTAINER_TYPE);
    }

    /**
     * A null object and a serialisation exception both give null, so callers can't tell the two
     * apart.
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return new com.google.gson.d().a(object);
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Null or empty input and any parse exception all yield null.
     */
    public static <T> T fromJson(String string, Class<T> tClass) {
        if (string != null && !string.isEmpty()) {
            try {
                return new com.google.gson.d().a(string, tClass);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    public static <T> T fromJson(h json, Class<T> tClass) {
        // Input that is an instance of i is handled like null and returns null without parsing.
        if (json != null && !(json instanceof i)) {
            try {
                return new com.google.gson.d().a(json, tClass);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Same as the Class overload, but for generic types such as
     * CommentResponse.LWP_MODEL_CONTAINER_TYPE.
     */
    public static <T> T fromJson(h json, Type typeT) {
        if (json != null && !(json instanceof i)) {
            try {
                return new com.google.gson.d().a(json, typeT);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * String counterpart used by loadModel, with the same null rules.
     */
    private static <T> T fromJson(String string, Type typeT) {
        if (string != null && !string.isEmpty()) {
            try {
                return new com.google.gson.d().a(string, typeT);
            } catch (Exception ignore) {
            }
        }
        return null;
    }
}
