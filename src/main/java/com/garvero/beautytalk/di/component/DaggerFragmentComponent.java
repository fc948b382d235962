/*
 * Hand-written Dagger implementation of FragmentComponent, built like the activity component but
 * from a FragmentModule. It caches the fragment's Activity, forwards ApiService requests to
 * AppComponent, and wires a HomePresenter for MineFragment. AuthUploadFragment gets members
 * injection with the ApiService provider, and MainFragment gets nothing.
 */
package com.garvero.beautytalk.di.component;

import android.app.Activity;

import com.garvero.beautytalk.contract.UserCenterContract;
import com.garvero.beautytalk.di.module.FragmentModule;
import com.garvero.beautytalk.di.module.FragmentModule_ProvideActivityFactory;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.presenter.HomePresenter;
import com.garvero.beautytalk.presenter.HomePresenterFactory;
import com.garvero.beautytalk.presenter.HomePresenterMembersInjector;
import com.garvero.beautytalk.ui.base.BasePresenter2;

import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.fragment.MainFragment;
import com.garvero.beautytalk.ui.mine.fragment.AuthUploadFragment;
import com.garvero.beautytalk.ui.mine.fragment.AuthUploadFragmentInjector;
import com.garvero.beautytalk.ui.mine.fragment.MineFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<Activity> provideActivityProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps one Activity per component, shared by every HomePresenter it builds.
    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Each get() asks AppComponent again, and checkNotNull turns a null reply into a
    // NullPointerException with this message.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow the two providers above, which it captures as values; the no-op superclass step
    // is typed BasePresenter2<UserCenterView>.
    this.homePresenterProvider =
        HomePresenterFactory.create(
            HomePresenterMembersInjector.create(
                MembersInjectors.<BasePresenter2<UserCenterContract.UserCenterView>>noOp(),
                provideActivityProvider),
            getApiServiceProvider);
  }

  /**
   * MainFragment is listed in the component but receives nothing here.
   */
  @Override
  public void inject(MainFragment fragment) {}

  @Override
  public void inject(MineFragment fragment) {
    fragment.presenter = homePresenterProvider.get();
  }

  @Override
  public void inject(AuthUploadFragment fragment) {
    // A new members injector is made per call; after a no-op SimpleFragment step it fills the
    // fragment's fields from the ApiService provider.
    AuthUploadFragmentInjector.create(MembersInjectors.<SimpleFragment>noOp(), getApiServiceProvider)
        .injectMembers(fragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required, and a missing one raises IllegalStateException naming it.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
