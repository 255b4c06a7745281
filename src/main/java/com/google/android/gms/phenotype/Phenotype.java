/*
 * Builds content URIs for the phenotype content provider and holds the client key and builder for
 * its API client. Loading the class checks that both exist.
 */
package com.google.android.gms.phenotype;

import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.phenotype.zzd;
import com.google.android.gms.internal.phenotype.zze;
import com.google.firebase.inappmessaging.display.obfuscated.q81;

@KeepForSdk
public final class Phenotype {
    public static final Api.ClientKey<zze> clientKey = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<zze, Api.ApiOptions.NoOptions> clientBuilder = new q81();

    // Validates the API client configuration when the class is loaded.
    static {
        // The field initializers above run first, in textual order, so these checks see the
        // assigned values.
        Preconditions.checkNotNull(clientBuilder, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(clientKey, "Cannot construct an Api with a null ClientKey");
        new zzd();
    }

    @KeepForSdk
    public static Uri getContentProviderUri(String packageName) {
        String encode = String.valueOf(Uri.encode(packageName));
        return Uri.parse(encode.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(encode) : new String("content://com.google.android.gms.phenotype/"));
    }
}
