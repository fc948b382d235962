/*
 * Factory that returns HttpModule.provideRetrofitBuilder() on each get() call. A null builder
 * raises a NullPointerException, because the binding is not marked @Nullable.
 */
package com.garvero.beautytalk.di.module;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final HttpModule module;

  public HttpModule_ProvideRetrofitBuilderFactory(HttpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    Retrofit.Builder builder = module.provideRetrofitBuilder();
    if (builder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return builder;
  }

  public static Factory<Retrofit.Builder> create(HttpModule module) {
    return new HttpModule_ProvideRetrofitBuilderFactory(module);
  }
}
