/*
 * Factory for the @DownLoadClient OkHttpClient.Builder. Each get() calls
 * HttpModule.provideDownloadClientBuilder(), which creates a new builder, and a null result raises
 * a NullPointerException because the binding is not @Nullable.
 */
package com.garvero.beautytalk.di.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideDownloadClientBuilderFactory
    implements Factory<OkHttpClient.Builder> {
  private final HttpModule module;

  public HttpModule_ProvideDownloadClientBuilderFactory(HttpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    OkHttpClient.Builder builder = module.provideDownloadClientBuilder();
    if (builder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return builder;
  }

  public static Factory<OkHttpClient.Builder> create(HttpModule module) {
    return new HttpModule_ProvideDownloadClientBuilderFactory(module);
  }
}
