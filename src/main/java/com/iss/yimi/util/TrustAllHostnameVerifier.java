/*
 * Hostname verifier that passes each check to the platform's default verifier, captured when the
 * class loads.
 */
package com.iss.yimi.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证器，HTTPS访问时按系统默认规则验证主机名。
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Refuses when there is no default, or when the default is this class itself, since that
        // would make verify call itself endlessly.
        if (PLATFORM_VERIFIER == null || PLATFORM_VERIFIER instanceof TrustAllHostnameVerifier) {
            return false;
        }
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
