/*
 * Singleton root component over AppModule and HttpModule; dependent components reach the shared
 * ApiService and the download OkHttpClient only through these two methods.
 */
package com.garvero.beautytalk.di.component;

import com.garvero.beautytalk.di.module.AppModule;
import com.garvero.beautytalk.di.module.HttpModule;
import com.garvero.beautytalk.di.qualifier.DownLoadClient;
import com.garvero.beautytalk.module.http.ApiService;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * 全局组件：接口和下载用的 OkHttpClient
 */
@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    ApiService getApiService();

    @DownLoadClient
    OkHttpClient getHttpClient();
}
