/*
 * Sends the app's HTTP requests through one shared instance built on first use, and converts
 * objects to and from JSON. Each request method calls initRetrofit while the static field is still
 * null, then obtains an APICall from it. uploadWallpaper, upload and postSync block and return the
 * response, or null after an IOException. get and post return at once and report through Callback.
 * save and load keep a model container as JSON under a key through x.
 */
package com.in.w3d.api;

import a.b.f;
import a.b.j;
import a.b.q;
import a.b.r;
import a.b_2;
import a.l;
import a.m;
import a.o;

import com.google.gson.d;
import com.google.gson.h;
import com.google.gson.i;
import com.in.w3d.e.aa;
import com.in.w3d.e.u;
import com.in.w3d.e.x;
import com.in.w3d.model.LWPModel;
import com.in.w3d.model.ModelContainer;
import com.in.w3d.model.c;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.ab;
import okhttp3.e;
import okhttp3.v;
import okhttp3.w;
import okhttp3.z;

public final class ApiHelper {

    /**
     * Null until the first request; initRetrofit fills it, and every later call reuses that
     * instance and the base URL it was built with.
     */
    private static m retrofit = null;

    /**
     * Builds the instance in a fixed order: client with both timeouts, validated base URL,
     * converter factory and call factory. The callback executor and adapter factories come last,
     * and each falls back to a default from builder.a_5 when the builder holds none.
     */
    private static void initRetrofit() {
        Executor callbackExecutor;
        List adapterFactories;
        ArrayList converterFactories;
        String baseUrl;
        w.a_2 clientBuilder = new w.a_2();
        clientBuilder.y = w.a_2.a("timeout", TimeUnit.SECONDS);
        clientBuilder.x = w.a_2.a("timeout", TimeUnit.SECONDS);
        w okHttpClient = clientBuilder.a();
        m.a_2 builder = new m.a_2();
        // The base URL is the settings value "api_url_v2". A change to that value is not seen once
        // the instance exists.
        baseUrl = u.a().a.b("api_url_v2");
        o.a(baseUrl, "baseUrl == null");

        List pathSegments;
        HttpUrl baseHttpUrl = HttpUrl.e(baseUrl);
        // A string that HttpUrl.e cannot parse gives null here, and initialisation stops with that
        // string in the message.
        if (baseHttpUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + baseUrl);
        }
        o.a(baseHttpUrl, "baseUrl == null");
        pathSegments = baseHttpUrl.d;
        // The last path segment must be empty, which the message ties to a trailing "/". A path
        // "v2/" ends in an empty segment and passes; a path "v2" ends in "v2" and is rejected.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
        }
        builder.c = baseHttpUrl;

        d gson = new d();
        a.a.a.a_2 converterFactory = new a.a.a.a_2(gson);
        converterFactories = builder.d;
        converterFactories.add(o.a(converterFactory, "factory == null"));
        builder.b = o.a((e.a_2) o.a(okHttpClient, "client == null"), "factory == null");

        if (builder.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        e.a_2 callFactory = builder.b;
        if (callFactory == null) {
            callFactory = new w();
        }

        callbackExecutor = builder.f;
        if (callbackExecutor == null) {
            callbackExecutor = builder.a_5.b();
        }

        adapterFactories = new ArrayList(builder.e);
        adapterFactories.add(builder.a_5.a(callbackExecutor));

        // The converter list is handed over as a new ArrayList copy, so later changes to builder.d
        // do not reach the built instance.
        retrofit = new m(callFactory, builder.c, new ArrayList(builder.d), adapterFactories, callbackExecutor, builder.g);
    }

    /**
     * Multipart upload to the URL from u.a().d(). It sends a text part X_USER holding the token, a
     * text part X_FOLDER holding the key, and the file part "uploadedFile" named after effectKey,
     * plus the same six headers as upload.
     */
    public static l<h> uploadWallpaper(String key, String effectKey, String accessToken, boolean mini, boolean deleteFolder,
                                       boolean isLast, z file) {
        if (retrofit == null) {
            initRetrofit();
        }

        Map<String, z> partMap;
        Map<String, String> header;
        v.b multipartBody;
        z userZip;
        b_2<h> call;
        l<h> response = null;

        userZip = z.a(okhttp3.u.a("plain/text"), accessToken);
        z keyZip = z.a(okhttp3.u.a("plain/text"), key);

        multipartBody = v.b.a("uploadedFile", effectKey, file);

        partMap = new HashMap<>();
        partMap.put("X_USER", userZip);
        partMap.put("X_FOLDER", keyZip);

        header = new HashMap<>();
        // Flags travel as the text of the boolean: isLast true and mini false give IS_LAST "true"
        // and X-MINI "false".
        header.put("USER-ID", accessToken);
        header.put("X-FILE-NAME", effectKey);
        header.put("X-FOLDER", key);
        header.put("DELETE-FOLDER", String.valueOf(deleteFolder));
        header.put("IS_LAST", String.valueOf(isLast));
        header.put("X-MINI", String.valueOf(mini));
        call = retrofit.a(APICall.class).
                uploadWallpaper(u.a().d(),
                        partMap, multipartBody, header);


        try {
            response = call.a();
        } catch (IOException ioe) {
            com.google.a.a.a.a.a.a_2.a(ioe);
        }

        return response;
    }


    /**
     * Sends the file as the whole request body, with no text parts. The token and the folder key
     * reach the server only through the USER-ID and X-FOLDER headers.
     */
    public static l<h> upload(String key, String effectKey, String accessToken, boolean mini,
                              boolean deleteFolder, boolean isLast, z file) {
        if (retrofit == null) {
            initRetrofit();
        }

        Map<String, String> header;
        b_2<h> call;


        header = new HashMap<>();
        header.put("USER-ID", accessToken);
        header.put("X-FILE-NAME", effectKey);
        header.put("X-FOLDER", key);
        header.put("DELETE-FOLDER", String.valueOf(deleteFolder));
        header.put("IS_LAST", String.valueOf(isLast));
        header.put("X-MINI", String.valueOf(mini));
        call = retrofit.a(APICall.class).
                upload(u.a().d(), file, header);

        l<h> response;
        try {
            response = call.a();
        } catch (IOException error) {
            com.google.a.a.a.a.a.a_2.a(error);
            response = null;
        }

        return response;
    }

    /**
     * Enqueues a GET and returns at once. Every call carries VERSION-CODE "46", and USER-ID is
     * added only when aa.a().d() is true. The caller's object and request code are passed back
     * unchanged, so one callback can tell several requests apart. A null callback drops every
     * result.
     */
    public static void get(final Callback callback, final String endPoint,
                           final Object object, final int request, HashMap<String, String> params) {
        if (retrofit == null) {
            initRetrofit();
        }

        Map<String, String> map = new HashMap<>();
        map.put("VERSION-CODE", "46");
        if (aa.a().d()) {
            map.put("USER-ID", aa.a().c().getUser_id());
        }

        retrofit.a(APICall.class).get(endPoint, map, params).a(new a.d<h>() {
            @Override
            public void a(l<h> response) {
                // A true response.a_5.a() sends the parsed body response.b to onSuccess; anything
                // else takes the error path below.
                if (response.a_5.a()) {
                    if (callback != null) {
                        callback.onSuccess(response.b,
                                object, request);
                    }
                } else {
                    try {
                        if (callback != null) {
                            // read the error body before reporting the error
                            response.c.d();
                            callback.onError(object,
                                    request);
                        }
                        // The error body is closed even when callback is null. If d() throws, both
                        // onError and close are skipped and the exception goes to a_2.a.
                        response.c.close();
                    } catch (IOException e) {
                        com.google.a.a.a.a.a.a_2.a(e);
                    }
                }

            }

            @Override
            public void a(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(object, request);
                }
            }
        });


    }

    /**
     * Enqueues a POST whose body is toJson(object), given no media type. VERSION-CODE and USER-ID
     * are written into the caller's own params map, which is the header map here, so params must
     * not be null and keeps those entries afterwards.
     */
    public static void post(String endPoint, final Callback callback, final Object object,
                            final int request, HashMap<String, String> params) {
        if (retrofit == null) {
            initRetrofit();
        }

        APICall api = retrofit.a(APICall.class);
        z body = z.a(null, toJson(object));

        params.put("VERSION-CODE", "46");
        if (aa.a().d()) {
            params.put("USER-ID", aa.a().c().getUser_id());
        }

        api.postRequest(endPoint, body, params).a(new a.d<h>() {
            @Override
            public void a(l<h> response) {
                if (response.a_5.a()) {
                    if (callback != null) {
                        callback.onSuccess(response.b,
                                object, request);
                    }
                } else {
                    try {
                        if (callback != null) {
                            // read the error body before reporting the error
                            response.c.d();
                            callback.onError(object,
                                    request);
                        }
                        response.c.close();
                    } catch (IOException e) {
                        com.google.a.a.a.a.a.a_2.a(e);
                    }
                }
            }

            @Override
            public void a(Throwable t) {
                if (callback != null) {
                    callback.onFailure(object, request);
                }
            }
        });

    }

    /**
     * Blocking POST of uploadObject as JSON that carries only the USER-ID header; unlike post it
     * adds no VERSION-CODE.
     */
    public static l<h> postSync(String endPoint, String accessToken, Object uploadObject) {
        if (retrofit == null) {
            initRetrofit();
        }
        Map<String, String> header;
        b_2<h> call;
        l<h> response = null;


        header = new HashMap<>();
        header.put("USER-ID", accessToken);
        call = retrofit.a(APICall.class).
                postRequest(endPoint,
                        z.a(null, toJson(uploadObject)),
                        header);

        try {
            response = call.a();
        } catch (IOException ioe) {
            com.google.a.a.a.a.a.a_2.a(ioe);
        }

        return response;
    }

    public static void save(c<ModelContainer<LWPModel>> data, String key) {
        x.a(key, toJson(data));
    }

    /**
     * Reads the string stored under key, with null as the default, and parses it as the container
     * type. A null, empty or unparsable value gives null.
     */
    public static c<ModelContainer<LWPModel>> load(String key) {
        String json = x.b(key, null);
        return (c<ModelContainer<LWPModel>>) fromJson(json, c.LWP_MODEL_CONTAINER_TYPE);
    }

    /**
     * Returns null both for a null argument and for any exception, so callers cannot tell the two
     * apart.
     */
    public static String toJson(Object o) {
        String json;
        try {
            if (o == null)
                json = null;
            else
                json = new d().a(o);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    /**
     * The element overloads return null for a null element, for an element of type i and for any
     * parse failure, instead of throwing.
     */
    public static <T> T fromJson(h element, Class<T> type) {
        T t;
        try {
            if (element == null || element instanceof i)
                t = null;
            else
                t = new d().a(element, type);

        } catch (Exception e) {
            t = null;
        }
        return t;
    }

    /**
     * The String overloads return null for null, for "" and for any parse failure. The private
     * Type variant is the one load uses.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        T t;
        try {
            if (json == null || json.isEmpty())
                t = null;
            else
                t = new d().a(json, type);
        } catch (Exception e) {
            t = null;
        }
        return t;
    }

    public static <T> T fromJson(h element, Type type) {
        T t;
        try {
            if (element == null || element instanceof i)
                t = null;
            else
                t = new d().a(element, type);
        } catch (Exception e) {
            t = null;
        }
        return t;
    }

    private static <T> T fromJson(String json, Type type) {
        T t;
        try {
            if (json == null || json.isEmpty())
                t = null;
            else
                t = new d().a(json, type);
        } catch (Exception e) {
            t = null;
        }
        return t;
    }

    /**
     * Each method takes its URL as the first parameter; the code here passes either u.a().d() or
     * the caller's endPoint.
     */
    interface APICall {

        @a.b.o
        b_2<h> upload(@a.b.x String subUrl, @a.b.a_2 z file,
                                        @j Map<String, String> header);

        @a.b.l
        b_2<h> uploadWallpaper(@a.b.x String subUrl, @r Map<String, z> map,
                                                   @q v.b file,
                                                   @j Map<String, String> header);

        @f
        b_2<h> get(@a.b.x String subUrl,
                                           @j Map<String, String> header,
                                           @a.b.u Map<String, String> params);

        @f
        @a.b.w
        b_2<ab> downloadLayer(@a.b.x String subUrl);

        @a.b.o
        b_2<h> postRequest(@a.b.x String subUrl,
                                               @a.b.a_2 z object,
                                               @j Map<String, String> header);

    }

    /**
     * onSuccess gets the parsed body, onError an error status whose body was read, and onFailure
     * the Throwable case. Each receives back the object and code the caller supplied.
     */
    public interface Callback {

        void onSuccess(h response, Object requestObject, int requestCode);

        void onError(Object requestObject, int requestCode);

        void onFailure(Object requestObject, int requestCode);

    }

}
