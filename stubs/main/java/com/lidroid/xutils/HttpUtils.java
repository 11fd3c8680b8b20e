// Replacement for xUtils' HttpUtils (library not served): sends a form POST/GET over OkHttp on a
// background thread and calls back on the main thread. Requests to the app's fixed server
// addresses go where RetrofitUtils' setting points.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.as.masterli.alsrobot.http.utils.RetrofitUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** Responses are not cached here, so the expiry settings have nothing to act on. */
    public void configCurrentHttpCacheExpiry(long millis) {
    }

    public void configDefaultHttpCacheExpiry(long millis) {
    }

    /**
     * Unlike xUtils, whose send returns an HttpHandler the caller can use to cancel the request,
     * this send returns nothing, so a started request cannot be cancelled.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
        Request.Builder builder = new Request.Builder();
        HttpUrl target = HttpUrl.parse(RetrofitUtils.redirect(url));
        if (target == null) {
            deliver(callBack, null, new HttpException("bad url: " + url));
            return;
        }
        if (method == HttpRequest.HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(target).post(form.build());
        } else {
            HttpUrl.Builder query = target.newBuilder();
            for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build());
        }
        final Request request = builder.build();
        new Thread(() -> {
            try (Response response = CLIENT.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    deliver(callBack, new ResponseInfo<>(body), null);
                } else {
                    deliver(callBack, null, new HttpException(response.code() + " " + response.message()));
                }
            } catch (IOException e) {
                deliver(callBack, null, new HttpException(e.toString()));
            }
        }, "xutils-http").start();
    }

    private static void deliver(final RequestCallBack<String> callBack, final ResponseInfo<String> info, final HttpException error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callBack.onFailure(error, error.getMessage());
            } else {
                callBack.onSuccess(info);
            }
        });
    }
}
