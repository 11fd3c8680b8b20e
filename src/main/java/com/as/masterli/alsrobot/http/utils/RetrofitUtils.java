package com.as.masterli.alsrobot.http.utils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the app's Retrofit. One setting, the system property "alsrobot.server" (default: the
 * local stand-in server), names the server; every request aimed at the server's fixed addresses
 * (the base URL, the absolute URLs the code builds, the recognition host) or at WeChat's sign-in
 * service is sent there, read per request.
 */
public class RetrofitUtils {
    public static final String SERVER_PROPERTY = "alsrobot.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";
    private static final List<String> FIXED_HOSTS = Arrays.asList("203.0.113.10", "203.0.113.18",
            "www.robotvendor.example", "api.weixin.qq.com");

    public static String server() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /**
     * The URL with a fixed server address replaced by the setting; other URLs unchanged.
     */
    public static String redirect(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? url : redirect(httpUrl).toString();
    }

    static HttpUrl redirect(HttpUrl url) {
        if (!FIXED_HOSTS.contains(url.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server());
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    protected static Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl("http://" + FIXED_HOSTS.get(0) + "/alsapp/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
