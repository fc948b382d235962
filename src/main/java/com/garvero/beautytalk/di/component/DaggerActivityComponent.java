/*
 * Hand-written Dagger implementation of ActivityComponent. The builder takes an ActivityModule and
 * an AppComponent, and initialize wires one provider per dependency. Each inject method then pulls
 * a presenter from its provider and writes it into the activity's presenter field. The Activity is
 * cached once per component and the ApiService is fetched from AppComponent on every request.
 * Presenter providers are not wrapped in DoubleCheck, so nothing here caches a presenter.
 */
package com.garvero.beautytalk.di.component;

import android.app.Activity;

import com.garvero.beautytalk.contract.InitPromptContract;
import com.garvero.beautytalk.contract.PhotoContract;
import com.garvero.beautytalk.contract.UserInfoContract;
import com.garvero.beautytalk.di.module.ActivityModule;
import com.garvero.beautytalk.di.module.ActivityModule_ProvideActivityFactory;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.presenter.ImagePickPresenter;
import com.garvero.beautytalk.presenter.ImagePickPresenterFactory;
import com.garvero.beautytalk.presenter.ImagePickPresenterMembersInjector;
import com.garvero.beautytalk.presenter.StartupPresenter;
import com.garvero.beautytalk.presenter.StartupPresenterFactory;
import com.garvero.beautytalk.presenter.StartupPresenterMembersInjector;
import com.garvero.beautytalk.presenter.VideoChatPresenter;
import com.garvero.beautytalk.presenter.VideoChatPresenterFactory;
import com.garvero.beautytalk.presenter.WelcomePresenter;
import com.garvero.beautytalk.presenter.WelcomePresenterFactory;
import com.garvero.beautytalk.presenter.WelcomePresenterMembersInjector;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.ui.main.activity.GiftReceiveActivity;
import com.garvero.beautytalk.ui.main.activity.GiftShopActivity;
import com.garvero.beautytalk.ui.main.activity.RecRandomActivity;
import com.garvero.beautytalk.ui.mine.activity.DelCallActivity;
import com.garvero.beautytalk.ui.setting.activity.BindPhoneNumActivity;
import com.garvero.beautytalk.ui.setting.activity.ChangePhoneActivity;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivity;

import com.garvero.beautytalk.ui.main.activity.ComplainForMainActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.main.activity.WelcomeActivity;
import com.garvero.beautytalk.ui.mine.activity.CompleteInfoActivity;
import com.garvero.beautytalk.ui.mine.activity.FanListActivity;
import com.garvero.beautytalk.ui.mine.activity.FollowListActivity;
import com.garvero.beautytalk.ui.mine.activity.LoginActivity;
import com.garvero.beautytalk.ui.mine.activity.LoginPhoneActivity;
import com.garvero.beautytalk.ui.mine.activity.MarkListActivity;
import com.garvero.beautytalk.ui.mine.activity.RegisterActivity;
import com.garvero.beautytalk.ui.setting.activity.BlacklistActivity;
import com.garvero.beautytalk.ui.setting.activity.SettingActivity;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.garvero.beautytalk.presenter.CustomerInfoPresenter;
import com.garvero.beautytalk.ui.main.activity.ComplainForMainActivity_MembersInjector;
import com.garvero.beautytalk.ui.base.SimpleActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the module's Activity is produced once and every presenter built by
   * this component shares it.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Not cached here; each get() asks AppComponent again.
   */
  private Provider<ApiService> getApiServiceProvider;

  private Provider<WelcomePresenter> welcomePresenterProvider;

  private Provider<StartupPresenter> startupPresenterProvider;

  private Provider<ImagePickPresenter> imagePickPresenterProvider;

  private Provider<VideoChatPresenter> videoChatPresenterProvider;

  private Provider<CustomerInfoPresenter> customerInfoPresenterProvider;

  /**
   * Only reachable through Builder.build(), which has already checked both inputs; the assert runs
   * only when assertions are enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter providers capture provideActivityProvider and
   * getApiServiceProvider as values, so those two must be assigned first or the presenters would
   * be wired with null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Copies the builder's AppComponent into the factory so it holds the component itself
          // rather than reading the builder later.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            // checkNotNull turns a null from AppComponent into a NullPointerException carrying
            // this message, instead of letting null reach a presenter.
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The members injector is given a no-op step for the BasePresenter2 superclass and the
    // Activity provider, and the factory gets the ApiService provider.
    this.welcomePresenterProvider =
        WelcomePresenterFactory.create(
            WelcomePresenterMembersInjector.create(
                MembersInjectors.<BasePresenter2<UserInfoContract.UserInfoView>>noOp(),
                provideActivityProvider),
            getApiServiceProvider);

    // StartupPresenter and ImagePickPresenter are wired the same way, each typed to its own view.
    this.startupPresenterProvider =
        StartupPresenterFactory.create(
            StartupPresenterMembersInjector.create(
                MembersInjectors.<BasePresenter2<InitPromptContract.InitPromptView>>noOp(),
                provideActivityProvider),
            getApiServiceProvider);

    this.imagePickPresenterProvider =
        ImagePickPresenterFactory.create(
            ImagePickPresenterMembersInjector.create(
                MembersInjectors.<BasePresenter2<PhotoContract.PhotoView>>noOp(),
                provideActivityProvider),
            getApiServiceProvider);

    // VideoChatPresenter gets only a no-op members injector, so unlike the presenters above it is
    // handed no Activity provider.
    this.videoChatPresenterProvider =
        VideoChatPresenterFactory.create(
            MembersInjectors.<VideoChatPresenter>noOp(), getApiServiceProvider);

    // Built by hand rather than through a factory: each get() constructs a new
    // CustomerInfoPresenter.
    this.customerInfoPresenterProvider =
        new Factory<CustomerInfoPresenter>() {
          @Override
          public CustomerInfoPresenter get() {
            CustomerInfoPresenter customerInfoPresenter =
                new CustomerInfoPresenter(getApiServiceProvider.get());
            // activity is assigned after the constructor returns, so CustomerInfoPresenter's
            // constructor cannot rely on it being set.
            customerInfoPresenter.activity = provideActivityProvider.get();
            return customerInfoPresenter;
          }
        };
  }

  /**
   * Empty overrides like this one inject nothing; the activity's fields keep whatever they held
   * before.
   */
  @Override
  public void inject(DelCallActivity activity) {}

  @Override
  public void inject(GiftReceiveActivity activity) {}

  @Override
  public void inject(GiftShopActivity activity) {}

  @Override
  public void inject(RecRandomActivity activity) {}

  @Override
  public void inject(BindPhoneNumActivity activity) {}

  @Override
  public void inject(ChangePhoneActivity activity) {}

  /**
   * Shares videoChatPresenterProvider with CallLiveActivity, but each inject call runs get()
   * separately.
   */
  @Override
  public void inject(FlashMeetActivity activity) {
    activity.presenter = videoChatPresenterProvider.get();
  }

  @Override
  public void inject(ComplainForMainActivity activity) {
    // A members injector is created on every call and fills the activity's fields using the
    // ApiService provider; the SimpleActivity superclass step is a no-op.
    ComplainForMainActivity_MembersInjector.create(
            MembersInjectors.<SimpleActivity>noOp(), getApiServiceProvider)
        .injectMembers(activity);
  }

  @Override
  public void inject(CustomerInfoActivity activity) {
    // Each call yields a new CustomerInfoPresenter, so injecting the same activity twice replaces
    // its presenter with a different instance.
    activity.presenter = customerInfoPresenterProvider.get();
  }

  @Override
  public void inject(MainActivity activity) {
    activity.presenter = startupPresenterProvider.get();
  }

  @Override
  public void inject(WelcomeActivity activity) {
    activity.presenter = welcomePresenterProvider.get();
  }

  @Override
  public void inject(CompleteInfoActivity activity) {}

  @Override
  public void inject(FanListActivity activity) {}

  @Override
  public void inject(FollowListActivity activity) {}

  @Override
  public void inject(LoginActivity activity) {
    activity.presenter = imagePickPresenterProvider.get();
  }

  @Override
  public void inject(LoginPhoneActivity activity) {}

  @Override
  public void inject(MarkListActivity activity) {}

  @Override
  public void inject(RegisterActivity activity) {}

  @Override
  public void inject(BlacklistActivity activity) {}

  @Override
  public void inject(SettingActivity activity) {}

  @Override
  public void inject(CallLiveActivity activity) {
    activity.presenter = videoChatPresenterProvider.get();
  }

  /**
   * Collects the two required inputs; the private constructor leaves builder() as the only way in.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing piece; neither input has a default.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Setters reject null at once, so build() only has to check for inputs never set.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
