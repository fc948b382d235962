/*
 * Builds the networking stack as two parallel chains, a main chain and a download chain, told
 * apart by the @AppClient and @DownLoadClient qualifiers. Each chain runs from an
 * OkHttpClient.Builder to a configured OkHttpClient, then to a Retrofit on MsApplication.hostUrl
 * with RxJava 2 and Gson, and ends at a service interface. The main client adds body logging, an
 * SSL socket factory, a direct connection, header stamping and timeouts. The download client only
 * adds DownloadInterceptor. Every binding is @Singleton, and one Retrofit.Builder is shared by
 * both chains.
 */
package com.garvero.beautytalk.di.module;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.di.qualifier.AppClient;
import com.garvero.beautytalk.di.qualifier.DownLoadClient;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.SslUtils;
import com.garvero.beautytalk.module.http.download.DownloadInterceptor;
import com.garvero.beautytalk.module.http.download.DownloadService;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网路请求依赖注入模块
 *
 */
@Module
public class HttpModule {
    public static final String TAG = "HttpModule";
    private boolean interceptorsEnabled;

    @Provides
    @Singleton
    Retrofit.Builder provideRetrofitBuilder() {
        // Because of @Singleton, this single builder is injected into both the main and the
        // download Retrofit bindings.
        return new Retrofit.Builder();
    }

    @AppClient
    @Provides
    @Singleton
    OkHttpClient.Builder provideAppClientBuilder() {
        // This builder is separate from the download builder, so interceptors and timeouts set on
        // it do not reach the download client.
        return new OkHttpClient.Builder();
    }

    @DownLoadClient
    @Provides
    @Singleton
    OkHttpClient.Builder provideDownloadClientBuilder() {
        return new OkHttpClient.Builder();
    }

    @AppClient
    @Provides
    @Singleton
    Retrofit provideAppRetrofit(Retrofit.Builder builder, @AppClient OkHttpClient client) {
        // hostUrl is read once, when this singleton is first created. Later changes to
        // MsApplication.hostUrl do not reach this Retrofit.
        return buildRetrofit(builder, client, MsApplication.hostUrl);
    }

    @DownLoadClient
    @Provides
    @Singleton
    Retrofit provideDownloadRetrofit(Retrofit.Builder builder, @DownLoadClient OkHttpClient client) {
        // The download chain uses the same base URL as the main chain and differs only in its
        // OkHttpClient.
        return buildRetrofit(builder, client, MsApplication.hostUrl);
    }

    @AppClient
    @Provides
    @Singleton
    OkHttpClient provideAppClient(@AppClient OkHttpClient.Builder builder) {
        // Logging is added first, so it sees each request before headerInterceptor runs. Logged
        // requests therefore lack the x- headers added below.
        builder.addInterceptor(loggingInterceptor());
        builder.sslSocketFactory(SslUtils.createSslSocketFactory());
        // NO_PROXY makes every connection go direct, ignoring any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);

        interceptorsEnabled = false;

        builder.addInterceptor(headerInterceptor());

        //设置超时
        builder.connectTimeout(8, TimeUnit.SECONDS);
        // Combined with the 8-second connect limit above, a call may spend up to 20 seconds on
        // each read or write before timing out.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);//错误重连
        // build() takes a snapshot of the builder, so changes made to the builder afterwards do
        // not affect this client.
        return builder.build();
    }

    /**
     * Returns an interceptor that copies each request and adds identity headers. The token and
     * customer id become empty strings when null or empty. appChannelShort, appChannel and
     * networkType are passed as they are, so they must be non-null, because OkHttp rejects null
     * header values.
     */
    @NonNull
    private Interceptor headerInterceptor() {
        //设置请求头
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The MsApplication fields are read on every request, so a token assigned later
                // applies to subsequent calls without rebuilding the client.
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .addHeader("x-access-token", TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token)
                        .addHeader("x-access-id", TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId)
                        .addHeader("x-device-id", MsApplication.appChannelShort)
                        .addHeader("x-version-code", "24")
                        .addHeader("x-ua", "android")
                        .addHeader("x-channel", MsApplication.appChannel)
                        .addHeader("x-network", MsApplication.networkType);

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
        return headerInterceptor;
    }

    @NonNull
    private Interceptor cacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request build = chain.request().newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
                Response response = chain.proceed(build);
                int maxAge = 0;
                int maxStale = 1;
                if (ScreenUtils.isNetworkAvailable()) {
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };
    }

    /**
     * Logs at BODY level, but the logger forwards only lines that start with {, [ or <, and only
     * while MsApplication.appStatus is non-empty. For example, a body line {"code":0} reaches
     * LogUtil.debug, while request lines such as --> POST and header lines are dropped.
     */
    @NonNull
    private HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The empty check must come first, because substring(0, 1) throws on an empty
                // message.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                if (!TextUtils.isEmpty(MsApplication.appStatus)) {
                    String firstChar = message.substring(0, 1);
                    if (("{".equals(firstChar) || "[".equals(firstChar) || "<".equals(firstChar))) {
                        if (!TextUtils.isEmpty(MsApplication.appStatus)) {
                            LogUtil.debug("http", message);
                        }
                    }
                }
            }
        });
        // BODY makes OkHttp emit request and response bodies as log lines, which the filter above
        // then screens.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    @DownLoadClient
    @Provides
    @Singleton
    OkHttpClient provideDownloadClient(@DownLoadClient OkHttpClient.Builder builder) {
        // Only DownloadInterceptor is added. No timeouts are set, so OkHttp defaults apply, and
        // download requests carry none of the x- headers.
        return builder.addInterceptor(new DownloadInterceptor())
                .build();
    }

    @Provides
    @Singleton
    ApiService provideHttpService(@AppClient Retrofit retrofit) {
        // create() returns an implementation of ApiService whose calls are executed through the
        // main client.
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    DownloadService provideDownloadService(@DownLoadClient Retrofit retrofit) {
        // DownloadService calls go through the download client, so they skip logging and header
        // stamping.
        return retrofit.create(DownloadService.class);
    }

    /**
     * 创建Retrofit
     */
    private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl) {
        // The builder is the singleton shared by both chains. Each call overwrites baseUrl and
        // client, while the call adapter and converter factories are appended to lists the builder
        // keeps.
        return builder.baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava 2
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
