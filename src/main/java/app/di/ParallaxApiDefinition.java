/*
 * Creates the ParallaxApi used by the repositories. It resolves r.b0 from the scope and reads an
 * address from remote config key api_url_v3, falling back to a fixed host. It passes both to a
 * Retrofit.b builder together with a Gson converter factory, then casts the created object to
 * ParallaxApi. NetworkRegistration registers the result with the Single kind.
 */
package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.in.w3d.api.ParallaxApi;

import app.util.RemoteConfig;

import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ParallaxApiDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ParallaxApiDefinition INSTANCE = new ParallaxApiDefinition();

    public ParallaxApiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        r.b0 resolvedClient = (r.b0) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(r.b0.class), null, null);
        r.b0 okHttpClient = resolvedClient;
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        String apiUrl = RemoteConfig.config.getValueAsString("api_url_v3");
        boolean isEmpty = false;
        p.w.c.j_2.d(apiUrl, "mRemoteConfig.getValueAsString(Keys.API_URL)");
        Retrofit.b builder = new Retrofit.b();
        // Only a zero-length value counts as absent: an empty string triggers the fallback host,
        // but a value made only of spaces is passed on unchanged.
        if (apiUrl.length() == 0) {
            isEmpty = true;
        }

        // Fall back to the default host when remote config has no API URL
        if (isEmpty) {
            apiUrl = "https://api.wallpaper.example";
        }

        builder.a(apiUrl);
        builder.c(okHttpClient);
        Gson gson = (new GsonBuilder())
                   .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // Guards the converter factory constructor against a null Gson, failing with the message
        // gson == null.
        Objects.requireNonNull(gson, "gson == null");
        GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
        // The converter factory is appended directly to the builder's d list before the builder is
        // built.
        builder.d.add(converterFactory);
        return (ParallaxApi)builder.b().b(ParallaxApi.class);
    }
}
