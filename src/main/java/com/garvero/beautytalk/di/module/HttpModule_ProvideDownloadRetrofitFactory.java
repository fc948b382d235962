/*
 * Factory for the @DownLoadClient Retrofit. get() resolves the shared Retrofit.Builder and the
 * download OkHttpClient, then passes both to HttpModule.provideDownloadRetrofit, which targets the
 * same host URL as the main chain.
 */
package com.garvero.beautytalk.di.module;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideDownloadRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;
  private final Provider<Retrofit.Builder> builderProvider;
  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideDownloadRetrofitFactory(
      HttpModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The builder comes from the same singleton the main Retrofit uses, so this call also rewrites
    // that builder's client and base URL.
    Retrofit retrofit = module.provideDownloadRetrofit(builderProvider.get(), clientProvider.get());
    if (retrofit == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return retrofit;
  }

  public static Factory<Retrofit> create(
      HttpModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideDownloadRetrofitFactory(module, builderProvider, clientProvider);
  }
}
