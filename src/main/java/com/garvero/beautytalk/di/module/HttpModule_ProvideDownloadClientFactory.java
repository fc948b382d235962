/*
 * Factory for the download OkHttpClient. get() fetches a builder from its provider and passes it
 * to HttpModule.provideDownloadClient, rejecting a null client with a NullPointerException.
 */
package com.garvero.beautytalk.di.module;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideDownloadClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideDownloadClientFactory(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The received builder gains a DownloadInterceptor and is built immediately, keeping OkHttp's
    // default timeouts and adding no headers.
    OkHttpClient client = module.provideDownloadClient(builderProvider.get());
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }

  public static Factory<OkHttpClient> create(
      HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideDownloadClientFactory(module, builderProvider);
  }
}
