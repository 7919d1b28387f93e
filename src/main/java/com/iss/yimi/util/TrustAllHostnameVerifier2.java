/*
 * HostnameVerifier that checks each host name by delegating to the platform default verifier
 * returned by HttpsURLConnection.getDefaultHostnameVerifier().
 */
package com.iss.yimi.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier2 implements HostnameVerifier {
    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
