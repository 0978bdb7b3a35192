/*
 * Provides a lazily created shared OkHttp setup for asynchronous GET and JSON POST requests. The
 * constructor fixes timeouts and, when it obtains a TLS context, installs a trust manager and
 * hostname verifier that hand their checks to the platform defaults. Each request method builds a
 * client from the shared builder, fills browser-style headers through one of the two header
 * helpers, and enqueues the call, so the Callback runs on an OkHttp worker thread rather than the
 * caller's.
 */
package com.dalretec.modellib.net;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.UserAgentProvider;

/**
 * 用于访问网络
 */

public class HttpManager {
    /**
     * Every client comes from this one builder, so a change made to it affects all calls built
     * afterwards.
     */
    public OkHttpClient.Builder clientBuilder;
    public static HttpManager instance;
    public HttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting and writing give up after 15 seconds and reading after 30, so a stalled
        // response reaches the Callback's onFailure as an IOException.
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        this.clientBuilder = builder;

        SSLContext sc = null;
        X509TrustManager mX509TrustManager=new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Each check loads the platform's default trust store (the null KeyStore) and
                // delegates to the first X509TrustManager found. Chain validation therefore
                // follows the system's trusted roots, and if no such manager exists the handshake
                // fails with CertificateException.
                TrustManager[] defaults;
                try {
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init((KeyStore) null);
                    defaults = tmf.getTrustManagers();
                } catch (GeneralSecurityException e) {
                    throw new CertificateException(e);
                }
                for (TrustManager tm : defaults) {
                    if (tm instanceof X509TrustManager) {
                        ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                        return;
                    }
                }
                throw new CertificateException("No default X509TrustManager");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{mX509TrustManager}, new SecureRandom());
        } catch (Exception e) {
            // Setup errors are reported to the crash reporter instead of being thrown, so
            // construction still finishes.
            CrashReport.postCatchedException(new Throwable(String.format("WxPayGenerator.WxPayGenerator():%s", e.getMessage())));
        }
        HostnameVerifier mHostnameVerifier= new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

        // Installs the custom factory only when an SSLContext was obtained; otherwise OkHttp keeps
        // its default TLS and hostname checks.
        if(sc!=null)
            this.clientBuilder.sslSocketFactory(sc.getSocketFactory(),mX509TrustManager).hostnameVerifier(mHostnameVerifier);
    }

    /**
     * Creates the instance on the first call and returns it afterwards. Because the field is
     * public, a value assigned from outside is returned too.
     */
    public static HttpManager getInstance() {
        if(instance==null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Sends a GET using the fixed WeChat-style headers and returns at once; the result arrives
     * through the Callback.
     */
    public void get2(String url, String referer, final Callback callback) {
        OkHttpClient client = this.clientBuilder.build();
        Request.Builder builder = new Request.Builder();
        addWxHeaders(referer, builder);
        Request request = builder.url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }


    /**
     * Only the exact string "POST" sends dat as a JSON body. Any other datatype, such as "post" or
     * "GET", issues a GET and ignores dat, and a null datatype throws NullPointerException before
     * any request is made.
     */
    public void post2(String url, String referer, final Callback callback, String headers, String dat,String datatype) {
        OkHttpClient client = this.clientBuilder.build();
        Request.Builder builder = new Request.Builder();
        addHeaders(referer, builder, headers);
        Request request=null;
        if(datatype.equals("POST")){
            MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, dat);
            request = builder.url(url).post(body).build();
        }else{
            request = builder.url(url).get().build();
        }

        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * header() replaces any earlier value, so the Host header is always wx.tenpay.com whatever
     * host the url names.
     */
    public final void addWxHeaders(String referer, Request.Builder builder) {
        builder.header("Referer", referer);
        builder.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        builder.header("Accept-Language", "zh-CN,zh;q=0.9");
        builder.header("Cache-Control", "max-age=0");
        builder.header("Connection", "keep-alive");
        builder.header("Host", "wx.tenpay.com");
        builder.header("User-Agent", UserAgentProvider.getUserAgent());

    }

    /**
     * Uses the same defaults as addWxHeaders but leaves Host to OkHttp, then lays the caller's
     * JSON headers over the defaults.
     */
    public final void addHeaders(String referer, Request.Builder builder, String headers) {
        builder.header("Referer", referer);
        builder.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        builder.header("Accept-Language", "zh-CN,zh;q=0.9");
        builder.header("Cache-Control", "max-age=0");
        builder.header("Connection", "keep-alive");
        builder.header("User-Agent", UserAgentProvider.getUserAgent());
        try{
            Gson json=new Gson();

            // A null or empty headers string parses to null and adds nothing, and malformed JSON
            // is caught below with the defaults kept. An entry such as {"User-Agent":"x"} replaces
            // the default agent. A numeric value, as in {"X-Id":5}, parses to a Double, so the
            // cast to String in the loop throws; the catch absorbs it and keeps the entries
            // already applied.
            Map<String,String> dict=json.fromJson(headers,Map.class);
            if(dict!=null)
            {
                for(String key:dict.keySet())
                {
                    builder.header(key,dict.get(key));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
