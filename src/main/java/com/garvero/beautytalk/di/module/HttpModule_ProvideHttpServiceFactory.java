/*
 * Factory for ApiService. get() resolves the main Retrofit from its provider and passes it to
 * HttpModule.provideHttpService. Calls on the result then go through the client with logging,
 * headers and timeouts.
 */
package com.garvero.beautytalk.di.module;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideHttpServiceFactory implements Factory<ApiService> {
  private final HttpModule module;
  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideHttpServiceFactory(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    ApiService apiService = module.provideHttpService(retrofitProvider.get());
    if (apiService == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apiService;
  }

  public static Factory<ApiService> create(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideHttpServiceFactory(module, retrofitProvider);
  }
}
