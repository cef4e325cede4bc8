/*
 * Supplies TLS pieces for GRS network calls: one shared hostname verifier, and an SSL socket
 * factory backed by a BKS trust store read from the app assets.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import ssl.BksKeyStore;
import ssl.SslSocketFactoryImpl;
import verifier.HostnameVerifierImpl;

public class a_2 {

    /**
     * Created once when the class loads, so every caller of a() gets the same instance.
     */
    private static final HostnameVerifier a = new HostnameVerifierImpl();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(Context context) {
        // Trust store is read from the brand-specific assets folder
        try (InputStream is = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks")) {

            BksKeyStore bksKeyStore = new BksKeyStore(is, "");
            return new SslSocketFactoryImpl(bksKeyStore);

        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Checked failures become an unchecked AssertionError, so callers declare nothing, but
            // a missing asset still throws at runtime.
            throw new AssertionError(e);
        }
    }
}
