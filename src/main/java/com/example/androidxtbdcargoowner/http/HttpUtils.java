/*
 * Lazily created singleton holding HTTP settings. getInstance creates the one object with
 * double-checked locking, and an instance initializer loads the base URL from Constants.
 * getSSLSocketFactory builds a TLS context whose trust manager forwards server-certificate checks
 * to the platform default. getHostnameVerifier and getHttpClient return platform and OkHttp
 * defaults.
 */
package com.example.androidxtbdcargoowner.http;

import androidx.collection.SimpleArrayMap;

import com.example.androidxtbdcargoowner.utils.Constants;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

public class HttpUtils {
    private String baseUrl;
    private NetInterface netInterface;

    public static final String TAG = "";
    /**
     * Volatile so a thread that sees a non-null reference outside the lock also sees a fully built
     * object.
     */
    private static volatile HttpUtils instance;


    /**
     * Paired with RESPONSE_CACHE_SIZE, which is 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    private final String RESPONSE_CACHE_FILE = "responseCache";
    /**
     * 缓存最大为：10M
     */
    private final long RESPONSE_CACHE_SIZE = 1024 * 1024 * 10;

    {
        // Runs on every construction before the constructor body, so baseUrl is already set when
        // the constructor returns.
        baseUrl = Constants.BASE_URL;
    }


    /**
     * String keys map to lists of OkHttp cookies; the map starts empty.
     */
    private SimpleArrayMap<String, List<Cookie>> map = new SimpleArrayMap<>();

    public static HttpUtils getInstance() {
        try {
            if (instance == null) {
                Thread.sleep(300);
                // The null check is repeated inside the lock so that two threads which both saw
                // null don't each create an instance.
                synchronized (HttpUtils.class) {
                    if (instance == null) {
                        instance = new HttpUtils();
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
        return instance;
    }

    private HttpUtils() {
    }

    /**
     * 获取SSL证书Factory，失败时返回null
     */
    private SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // CustomTrustManager's constructor can throw GeneralSecurityException; the catch below
            // absorbs it, leaving factory null.
            sslContext.init(null, new TrustManager[]{new CustomTrustManager()}, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return factory;
    }

    /**
     * 设置https域名配置
     *
     * @return hostnameVerifier
     */
    private HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * 自定义X509TrustManager，服务器证书交给系统默认的校验
     */
    private class CustomTrustManager implements X509TrustManager {

        /**
         * Platform default trust manager, fixed at construction, that receives every server check.
         */
        private final X509TrustManager systemTrustManager;

        CustomTrustManager() throws GeneralSecurityException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        /**
         * 客户端证书校验
         *
         * @param chain    证书链
         * @param authType 证书类型
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        /**
         * 服务器证书 校验
         *
         * @param chain    证书链
         * @param authType 证书类型
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A rejected chain throws CertificateException, which ends the TLS handshake.
            systemTrustManager.checkServerTrusted(chain, authType);
        }
    }

    /**
     * 创建OKHTTPClient
     *
     * @return okhttpClient
     */
    private OkHttpClient getHttpClient() {
        // A new client is built on each call using only OkHttp's builder defaults.
        return new OkHttpClient.Builder()
                .build();
    }
}
