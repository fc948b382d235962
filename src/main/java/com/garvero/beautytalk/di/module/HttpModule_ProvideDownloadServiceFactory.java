/*
 * Factory for DownloadService. get() resolves the download Retrofit from its provider and passes
 * it to HttpModule.provideDownloadService, which creates the interface implementation.
 */
package com.garvero.beautytalk.di.module;

import com.garvero.beautytalk.module.http.download.DownloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideDownloadServiceFactory implements Factory<DownloadService> {
  private final HttpModule module;
  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideDownloadServiceFactory(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DownloadService get() {
    // The Retrofit received here must be the @DownLoadClient one, so service calls run through the
    // download client and its DownloadInterceptor.
    DownloadService downloadService = module.provideDownloadService(retrofitProvider.get());
    if (downloadService == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return downloadService;
  }

  public static Factory<DownloadService> create(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideDownloadServiceFactory(module, retrofitProvider);
  }
}
