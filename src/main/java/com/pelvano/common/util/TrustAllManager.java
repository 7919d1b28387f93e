/*
 * Finds the platform's default X509 trust manager once, in the constructor, and forwards every
 * client and server certificate check to it. If the factory fails or offers no X509 manager, each
 * check throws CertificateException and getAcceptedIssuers returns an empty array.
 */
package com.pelvano.common.util;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the image downloads: checks certificates as the platform's default trust
 * manager does (like TrustAllHostnameVerifier does for host names).
 */
public class TrustAllManager implements X509TrustManager {

    private final X509TrustManager platform;

    public TrustAllManager() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initialises the factory with the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    // The first X509TrustManager in the factory's order is the one used.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // found stays null when the lookup throws, which switches every check below to rejection.
        platform = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platform == null) throw new CertificateException("no platform trust manager");
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platform == null) throw new CertificateException("no platform trust manager");
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform == null ? new X509Certificate[0] : platform.getAcceptedIssuers();
    }
}
