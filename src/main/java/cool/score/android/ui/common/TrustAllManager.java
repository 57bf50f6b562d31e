package cool.score.android.ui.common;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This class implements a X509TrustManager class that checks HTTPS
 * certificates against the platform's default trust store
 */
public class TrustAllManager implements X509TrustManager {

    /**
     * Empty array of certificates
     */
    private static final X509Certificate[] sEmptyCertificates = new X509Certificate[0];

    /**
     * Every check is handed to the platform's default X509 trust manager, which is looked up again
     * on each call.
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    /**
     * Returns an empty array when the platform trust manager cannot be obtained.
     */
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return sEmptyCertificates;
        }
    }

    /**
     * Passing a null KeyStore makes the factory use the system default store. The first X509
     * manager it returns is used.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * The X509 Trust Manager
     */
    private static TrustManager[] sTrustManagers;

    /**
     * Set a {@link TrustAllManager} as the SSL Trust Manager, which checks
     * certificates against the platform's default trust store. The default
     * Hostname Verifier is left in place.
     */
    public static void trustAllHosts() {
        // One instance is created lazily and reused by later calls.
        if (sTrustManagers == null) {
            sTrustManagers = new TrustManager[]{new TrustAllManager()};
        }

        // Install the trust manager
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, sTrustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Changes the socket factory for every HttpsURLConnection created afterwards in the
        // process.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc != null ? sc.getSocketFactory() : null);
    }
}
