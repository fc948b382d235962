/*
 * Application-wide Dagger module. It returns the Application given at construction and builds one
 * HttpHelper from an ApiService and a DownloadService resolved elsewhere in the graph. The
 * @Singleton annotation keeps one instance of each binding per component.
 */
package com.garvero.beautytalk.di.module;

import android.app.Application;

import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.HttpHelper;
import com.garvero.beautytalk.module.http.download.DownloadService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * 全局依赖注入模块
 *
 */

@Module
public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return this.application;
    }

    @Provides
    @Singleton
    HttpHelper provideHttpHelper(ApiService httpService, DownloadService downloadService) {
        return new HttpHelper(httpService, downloadService);
    }
}
