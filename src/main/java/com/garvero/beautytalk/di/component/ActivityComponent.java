/*
 * Dagger component, scoped per activity, that fills the presenter and API fields of the listed
 * activities. It depends on AppComponent for the shared ApiService and uses ActivityModule for the
 * Activity, so both must be given to the builder before build(). DaggerActivityComponent
 * implements every inject overload. Where its implementation is empty, that activity's fields are
 * left untouched.
 */
package com.garvero.beautytalk.di.component;

import com.garvero.beautytalk.di.module.ActivityModule;
import com.garvero.beautytalk.di.scope.ActivityScope;
import com.garvero.beautytalk.ui.mine.activity.DelCallActivity;
import com.garvero.beautytalk.ui.main.activity.GiftReceiveActivity;
import com.garvero.beautytalk.ui.main.activity.GiftShopActivity;
import com.garvero.beautytalk.ui.main.activity.RecRandomActivity;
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

import dagger.Component;

/**
 * 页面组件，注入页面的 presenter 和接口
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Adding a screen means adding an overload here and a matching override in
     * DaggerActivityComponent; an activity not listed cannot be injected through this component.
     */
    void inject(DelCallActivity activity);
    void inject(GiftReceiveActivity activity);
    void inject(GiftShopActivity activity);
    void inject(RecRandomActivity activity);
    void inject(BindPhoneNumActivity activity);
    void inject(ChangePhoneActivity activity);
    void inject(FlashMeetActivity activity);
    void inject(ComplainForMainActivity activity);
    void inject(CustomerInfoActivity activity);
    /**
     * MainActivity's presenter is a StartupPresenter built with this component's Activity and the
     * shared ApiService.
     */
    void inject(MainActivity activity);
    void inject(WelcomeActivity activity);
    void inject(CompleteInfoActivity activity);
    void inject(FanListActivity activity);
    void inject(FollowListActivity activity);
    void inject(LoginActivity activity);
    void inject(LoginPhoneActivity activity);
    void inject(MarkListActivity activity);
    void inject(RegisterActivity activity);
    void inject(BlacklistActivity activity);
    void inject(SettingActivity activity);
    /**
     * CallLiveActivity and FlashMeetActivity both receive a VideoChatPresenter, while
     * LoginActivity receives an ImagePickPresenter.
     */
    void inject(CallLiveActivity activity);
}
