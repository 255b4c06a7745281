/*
 * Supplies one shared hostname verifier whose check returns true for every host name and session,
 * so no host is rejected.
 */
package com.in.w3d.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
    static final javax.net.ssl.HostnameVerifier ALLOW_ALL = new AllowAllHostnameVerifier();

    private AllowAllHostnameVerifier() {
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return true;
    }
}
