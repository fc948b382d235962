/*
 * Factory that assembles the HttpHelper binding. get() first resolves an ApiService and a
 * DownloadService from their providers, then passes both to AppModule.provideHttpHelper. A null
 * result is turned into a NullPointerException.
 */
package com.garvero.beautytalk.di.module;

import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.HttpHelper;
import com.garvero.beautytalk.module.http.download.DownloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideHttpHelperFactory implements Factory<HttpHelper> {
  private final AppModule module;
  private final Provider<ApiService> httpServiceProvider;
  private final Provider<DownloadService> downloadServiceProvider;

  public AppModule_ProvideHttpHelperFactory(
      AppModule module,
      Provider<ApiService> httpServiceProvider,
      Provider<DownloadService> downloadServiceProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // accepted here and only fails later, inside get().
    assert module != null;
    this.module = module;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
    assert downloadServiceProvider != null;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public HttpHelper get() {
    // The providers are queried in argument order, ApiService before DownloadService, every time
    // get() runs.
    HttpHelper httpHelper =
        module.provideHttpHelper(httpServiceProvider.get(), downloadServiceProvider.get());
    if (httpHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return httpHelper;
  }

  public static Factory<HttpHelper> create(
      AppModule module,
      Provider<ApiService> httpServiceProvider,
      Provider<DownloadService> downloadServiceProvider) {
    return new AppModule_ProvideHttpHelperFactory(module, httpServiceProvider, downloadServiceProvider);
  }
}
