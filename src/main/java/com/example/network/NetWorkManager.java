/*
 * Builds three OkHttp clients and three Retrofit instances, one per remote service, and hands out
 * lazily created service proxies bound to them. init must run before any getter, because the
 * getters read the static Retrofit fields it fills. Base addresses come from baseUrl, which lets a
 * system property redirect every service to one server. Calling init again replaces the Retrofit
 * instances, but proxies already cached keep using the earlier ones.
 */
package com.example.network;

import android.content.Context;

import com.example.network.interceptor.TokenInterceptor;
import com.example.network.request.RequestCheck;
import com.example.network.request.RequestCommunity;
import com.example.network.request.RequestYinShi;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit / OkHttp 配置主类
 */
public class NetWorkManager {

    /**
     * Static and shared by every caller; each is null until init runs.
     */
    private static Retrofit retrofit1;
    private static Retrofit retrofit2;
    private static Retrofit retrofit3;
    /**
     * Cached after the first getter call and never reset by init.
     */
    private static volatile RequestYinShi requestYinShi = null;
    private static volatile RequestCommunity requestCommunity = null;
    private static volatile RequestCheck requestCheck=null;

    private static NetWorkManager mInstance;

    /**
     * The instance has no state of its own, since all fields are static; it exists only so callers
     * can reach init.
     */
    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化
     */
    public void init(Context _context) {

        // Only the second and third clients attach the user token. The logger is added first, so
        // it sees each request before TokenInterceptor adds its headers.
        OkHttpClient httpClient1 = new OkHttpClient.Builder()
                .addInterceptor(getLogInterceptor())
                .build();
        OkHttpClient httpClient2 = new OkHttpClient.Builder()
                .addInterceptor(getLogInterceptor())
                .addInterceptor(new TokenInterceptor(_context))
                .build();
        OkHttpClient httpClient3 = new OkHttpClient.Builder()
                .addInterceptor(getLogInterceptor())
                .addInterceptor(new TokenInterceptor(_context))
                .build();
        // Each Retrofit gets the RxJava 2 adapter and Gson, so the interface methods can return
        // RxJava types with JSON bodies mapped to objects.
        retrofit1 = new Retrofit.Builder()
                .client(httpClient1)
                .baseUrl(baseUrl("https://open.ys7.com/", "ys7/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit2 = new Retrofit.Builder()
                .client(httpClient2)
                .baseUrl(baseUrl("http://community.example/", ""))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        retrofit3 = new Retrofit.Builder()
                .client(httpClient3)
                .baseUrl(baseUrl("http://203.0.113.5:2000/", "check/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * If init has not run, retrofit1 is null and this throws NullPointerException.
     */
    public static RequestYinShi getRequestYinShi() {
        if (requestYinShi == null) {
            synchronized (RequestYinShi.class) {
                requestYinShi = retrofit1.create(RequestYinShi.class);
            }
        }
        return requestYinShi;
    }

    public static RequestCheck getRequestCheck() {
        if (requestCheck == null) {
            synchronized (RequestCheck.class) {
                requestCheck = retrofit3.create(RequestCheck.class);
            }
        }
        return requestCheck;
    }
    public static RequestCommunity getRequestCommunity() {
        if (requestCommunity == null) {
            synchronized (RequestCommunity.class) {
                requestCommunity = retrofit2.create(RequestCommunity.class);
            }
        }
        return requestCommunity;
    }

    /**
     * 服务器地址：未设置 System 属性 community.server 时用写定的地址，设置后为 ${community.server}+path
     */
    static String baseUrl(String written, String path) {
        String server = System.getProperty("community.server");
        // A null or empty property keeps the written address; a property value S with path
        // "check/" gives S followed by "check/", so S should end in a slash.
        return server == null || server.isEmpty() ? written : server + path;
    }

    /**
     * log相关配置
     */
    private static HttpLoggingInterceptor getLogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs full headers and bodies; DEBUG is parsed as true here, so logging is on.
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }


    /**
     * TLS 1.0 连接配置
     */
    private static ConnectionSpec getConnectionSpec() {
        return new ConnectionSpec
                .Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_0)
                .cipherSuites(
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA
                ).build();
    }


}
