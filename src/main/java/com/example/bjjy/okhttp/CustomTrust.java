/*
 * Builds a trust manager that accepts only the certificates read from a stream, and a TLS socket
 * factory whose context uses that manager. The constructor reads the stream, parses its
 * certificates into a fresh in-memory key store, derives a single X509 trust manager from that
 * store, and initializes an SSLContext with it. Both public fields are final and set in the
 * constructor, so a constructed instance always has both.
 */
package com.example.bjjy.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509Certificate自定义证书验证
 * OkHttpClient设置自定义证书源
 */
public class CustomTrust {

    /**
     * Set in the constructor; the socket factory's context validates server chains with this
     * manager and no other.
     */
    public final X509TrustManager trustManager;
    public final SSLSocketFactory sslSocketFactory;

    public CustomTrust() {
        try {
            trustManager = trustManagerForCertificates(trustedCertificatesInputStream());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null randomness lets the
            // platform pick its default source.
            sslContext.init(null,new TrustManager[]{trustManager},null);
            sslSocketFactory=sslContext.getSocketFactory();

        }catch (GeneralSecurityException e){
            // Wraps the checked security exception so construction fails with an unchecked error;
            // the IllegalArgumentException and IllegalStateException thrown below pass through
            // unwrapped.
            throw  new RuntimeException(e);
        }
    }

    private InputStream trustedCertificatesInputStream() {
          return null;
    }

    private X509TrustManager trustManagerForCertificates(InputStream stream) throws GeneralSecurityException{
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        // Reads every certificate in the stream, not just the first, so a bundle of several
        // becomes several trusted entries.
        Collection<?extends Certificate> certificates = certificateFactory.generateCertificates(stream);
        if (certificates.isEmpty()){
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        char[] password = "password".toCharArray();

        // The key store starts empty, so the resulting trust manager trusts nothing except the
        // certificates added below.
        KeyStore keyStore = newEmptyKeyStore(password);
        int index =0;

        for (Certificate certificate : certificates){
            // Aliases are the running index in iteration order, e.g. three certificates get "0",
            // "1" and "2", so they never collide.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias,certificate);
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore,password);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // Each certificate entry in the store becomes a trust anchor for the manager this factory
        // produces.
        trustManagerFactory.init(keyStore);

        TrustManager [] trustManagers = trustManagerFactory.getTrustManagers();
        // Requires exactly one trust manager of the X509 kind; any other result is rejected with
        // the array's contents in the message.
        if(trustManagers.length != 1|| !(trustManagers[0] instanceof X509TrustManager)){
            throw  new IllegalStateException("Unexpected default trust managers:"
                    +Arrays.toString(trustManagers));
        }

        return (X509TrustManager)trustManagers[0];

    }

    /**
     * Loading a key store from a null stream is the standard way to create an empty one of the
     * platform's default type.
     */
    private KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException{
        try {
            InputStream in = null;

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            keyStore.load(in,password);
            return keyStore;
        }catch (IOException e){
            // No stream is read here, so an IOException is treated as impossible and raised as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

}
