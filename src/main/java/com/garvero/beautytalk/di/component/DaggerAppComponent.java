/*
 * Hand-written Dagger implementation of AppComponent that builds the HTTP stack from HttpModule.
 * The app chain runs from the Retrofit and OkHttpClient builders through the app client and app
 * Retrofit to ApiService. A separate builder yields the download client. Every provider is wrapped
 * in DoubleCheck, so each object is built lazily on first use and then shared for the life of this
 * component.
 */
package com.garvero.beautytalk.di.component;

import com.garvero.beautytalk.di.module.AppModule;
import com.garvero.beautytalk.di.module.HttpModule;
import com.garvero.beautytalk.di.module.HttpModule_ProvideAppClientBuilderFactory;
import com.garvero.beautytalk.di.module.HttpModule_ProvideAppClientFactory;
import com.garvero.beautytalk.di.module.HttpModule_ProvideAppRetrofitFactory;
import com.garvero.beautytalk.di.module.HttpModule_ProvideDownloadClientBuilderFactory;
import com.garvero.beautytalk.di.module.HttpModule_ProvideDownloadClientFactory;
import com.garvero.beautytalk.di.module.HttpModule_ProvideHttpServiceFactory;
import com.garvero.beautytalk.di.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.garvero.beautytalk.module.http.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideAppClientBuilderProvider;

  private Provider<OkHttpClient> provideAppClientProvider;

  private Provider<Retrofit> provideAppRetrofitProvider;

  private Provider<ApiService> provideHttpServiceProvider;

  private Provider<OkHttpClient.Builder> provideDownloadClientBuilderProvider;

  private Provider<OkHttpClient> provideDownloadClientProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned in this order, since each factory receives earlier provider fields
   * as values; moving a line above its inputs would hand it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule));

    this.provideAppClientBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideAppClientBuilderFactory.create(builder.httpModule));

    this.provideAppClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideAppClientFactory.create(
                builder.httpModule, provideAppClientBuilderProvider));

    // The app Retrofit combines the shared Retrofit.Builder with the app client, so ApiService
    // calls go through the app client, not the download client.
    this.provideAppRetrofitProvider =
        DoubleCheck.provider(
            HttpModule_ProvideAppRetrofitFactory.create(
                builder.httpModule, provideRetrofitBuilderProvider, provideAppClientProvider));

    // getApiService() returns this cached service, so every dependent component shares one
    // ApiService.
    this.provideHttpServiceProvider =
        DoubleCheck.provider(
            HttpModule_ProvideHttpServiceFactory.create(
                builder.httpModule, provideAppRetrofitProvider));

    this.provideDownloadClientBuilderProvider =
        DoubleCheck.provider(
            HttpModule_ProvideDownloadClientBuilderFactory.create(builder.httpModule));

    // Kept apart from provideAppClientProvider; getHttpClient() returns this one.
    this.provideDownloadClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideDownloadClientFactory.create(
                builder.httpModule, provideDownloadClientBuilderProvider));
  }

  @Override
  public ApiService getApiService() {
    return provideHttpServiceProvider.get();
  }

  @Override
  public OkHttpClient getHttpClient() {
    return provideDownloadClientProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {}

    /**
     * appModule must be set or build() throws; httpModule falls back to a new HttpModule() when
     * none was given.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected here, so build() only checks for a module never set.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}
