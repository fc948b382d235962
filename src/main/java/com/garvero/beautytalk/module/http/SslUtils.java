/*
 * Builds the TLS socket factory for the API client from the platform's default trust store,
 * rethrowing any setup failure as an unchecked exception.
 */
package com.garvero.beautytalk.module.http;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS set-up for the API client.
 */
public class SslUtils {

    /**
     * Private constructor: the class only offers a static method.
     */
    private SslUtils() {
    }

    /**
     * A socket factory over TLS that trusts the platform's certificate authorities.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is presented; a new SecureRandom
            // supplies the randomness for the handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("TLS is not available", e);
        }
    }
}
