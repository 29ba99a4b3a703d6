package com.selmero.iot_libs.utils;

import com.selmero.iot_libs.OtaAgentPolicy;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSL context that trusts the certificates of a BKS store in the app's assets. Without
 * that asset it returns null and the platform's default trust applies.
 */
public class SslUtils {
    private static SSLContext sContext;

    public static synchronized SSLContext getSslContext(String password, String assetName) throws Exception {
        if (sContext != null) return sContext;
        InputStream in;
        try {
            in = OtaAgentPolicy.sCx.getAssets().open(assetName);
        } catch (Exception e) {
            return null;
        }
        try {
            KeyStore store = KeyStore.getInstance("BKS");
            store.load(in, password.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            sContext = context;
            return context;
        } finally {
            in.close();
        }
    }
}
