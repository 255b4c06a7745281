/*
 * Builds two HTTP clients and REST adapters for one base URL, then sends GET requests through
 * either and reports the outcome to a callback. initClient always replaces retrofit and
 * httpClient; when asked, it also derives a second client from httpClient with the platform
 * default trust manager and hostname verifier set explicitly, stored in trustAllRetrofit.
 * requestApi rebuilds both when trustAllRetrofit is null, and every response clears that field
 * again, so most calls rebuild both clients. All of this state is static and shared.
 */
package com.in.w3d.api;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.google.a.i;

import e.b.h;
import e.b.j;
import e.b.l;
import e.b.n;
import e.b.o;
import e.b.q;
import e.b.r;
import e.b.u;
import e.b.x;
import e.d_2;
import e.s;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.internal.g.f;
import okhttp3.v;
import okhttp3.w;

public class BaseApiHelper {
    protected static s retrofit;
    static s trustAllRetrofit;

    /**
     * Any failure while setting up the trust manager or SSL context returns early, leaving
     * trustAllRetrofit as it was while retrofit and httpClient have already been replaced.
     */
    protected static void initClient(String baseURL, boolean createTrustAllRetrofit) {
        w okHttpClient = new w.a_2().b(TimeUnit.SECONDS).a(TimeUnit.SECONDS).a();
        // This must be stored before the second client is built, because that client is derived
        // from httpClient further down.
        httpClient = okHttpClient;

        retrofit = new s.a_2().a(baseURL)
                .a(e.a.a.a_2.a())
                .a(okHttpClient)
                .a();

        if (createTrustAllRetrofit) {
            X509TrustManager trustManager = null;
            SSLContext sslContext;
            try {
                // Use the platform's default trust manager to validate certificate chains
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                for (TrustManager candidate : trustManagerFactory.getTrustManagers()) {
                    if (candidate instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) candidate;
                        break;
                    }
                }
                // Without an X509 trust manager no second client is built and nothing signals it.
                if (trustManager == null) {
                    return;
                }

                // Install the default trust manager
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());
            } catch (Exception e) {
                return;
            }

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The builder starts from the client just created, so it keeps that client's settings
            // before the SSL fields are overwritten.
            w.a_2 trustAllOkHttpClient = httpClient.b();
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            trustAllOkHttpClient.m = sslSocketFactory;
            trustAllOkHttpClient.n_2 = f.c().a(trustManager);
            // Delegates to verifyHostname, so host names are checked by the platform default
            // verifier.
            HostnameVerifier hostnameVerifier = BaseApiHelper::verifyHostname;
            if (hostnameVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }
            trustAllOkHttpClient.o_2 = hostnameVerifier;
            okHttpClient = trustAllOkHttpClient.b(TimeUnit.SECONDS)
                    .a(TimeUnit.SECONDS).a();

            // Same base URL and converter as retrofit; only the underlying client differs.
            trustAllRetrofit = new s.a_2()
                    .a(baseURL)
                    .a(e.a.a.a_2.a())
                    .a(okHttpClient).a();
        }
    }

    /**
     * Re-initialisation uses the fixed base URL and also replaces retrofit and httpClient, even
     * when isTrustAllRetrofit is false.
     */
    public static void requestApi(final ResponseCallback callback,
                                  String endpoint, final Object data,
                                  HashMap<String, String> headerMap,
                                  boolean isTrustAllRetrofit) {
        if (trustAllRetrofit == null) {
            initClient("http://api.example", true);
        }

        // Every callback for this method receives 101, whatever the endpoint.
        final int requestCode = 101;
        HashMap<String, String> headers = new HashMap<>();
        // These fixed values go to the header-annotated parameter of get, while the caller's
        // headerMap goes to the parameter marked u.
        headers.put("VERSION-CODE", String.valueOf(62));
        headers.put("INSTANT-APP", String.valueOf(true));

        (isTrustAllRetrofit ? trustAllRetrofit : retrofit).a(APICall.class)
                .get(endpoint,
                headers, headerMap).a(new d_2<i>() {
            @Override
            public void a(e.r<i> response) {
                if (response.a.a()) {
                    if (callback != null)
                        callback.onRequestSuccess(response.b, data, requestCode );
                } else {
                    // Exceptions from the callback and from closing the response are both caught
                    // here and only printed.
                    try {
                        if (callback != null)
                            callback.onRequestError(response.a.c, response.c.d(), data, requestCode);
                        // Closed only after the callback has read it, since the message is taken
                        // from it first.
                        response.c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reset after every response, successful or not, but not after a failure, so the
                // next requestApi call rebuilds both clients unless the last call failed.
                BaseApiHelper.trustAllRetrofit = null;
            }

            @Override
            public void a(Throwable t) {
                // A null callback is allowed: the result is dropped.
                if (callback != null)
                    callback.onRequestFailure(t, data, requestCode);
            }
        });
    }

    /**
     * Each request ends in exactly one of these: success or error when a response arrives, failure
     * when a Throwable is reported; data is handed back as passed in.
     */
    public interface ResponseCallback {
        void onRequestSuccess(final i result, @Nullable final Object data, int requestCode);
        void onRequestError(final int errorCode, final String message, @Nullable final Object data, int requestCode);
        void onRequestFailure(final Throwable t, @Nullable final Object data, int requestCode);
    }

    /**
     * requestApi calls only get; the other declarations follow the same pattern of taking the full
     * URL as a parameter.
     */
    protected interface APICall {
        @e.b.f
        @e.b.w
        e.b_2<ac> downloadLayer(@x String url);

        @e.b.f
        e.b_2<i> get(@x final String url,
                                @j Map<String, String> headerMap,
                                @u Map<String, String> pathMap);

        @o
        e.b_2<i> postRequest(@x String endpoint,
                                        @e.b.a_2 aa rawBody,
                                        @j Map<String, String> header);

        @n
        e.b_2<i> patchRequest(@x String endpoint,
                                         @e.b.a_2 aa rawBody,
                                         @j Map<String, String> header);

        @h(a = "DELETE", c = true)
        e.b_2<i> deleteRequest(@x String endpoint,
                                          @e.b.a_2 aa rawBody,
                                          @j Map<String, String> header);

        @l
        e.b_2<i> uploadWallpaper(@x String url,
                                            @r Map<String, aa> nameMap,
                                            @q v.b_2 loggedInUser,
                                            @j Map<String, String> headerMap);

        @o
        e.b_2<i> upload(@x String uploadUrl,
                                    @e.b.a_2 aa data,
                                    @j Map<String, String> params);
    }

    /**
     * Written by every initClient call and read there as the base for the second client's builder.
     */
    public static w httpClient;

    /**
     * Hands the check to the platform's default HTTPS hostname verifier.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
