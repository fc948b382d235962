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

import dagger.Component;

/**
 * 页面组件，注入页面的 presenter 和接口
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(DelCallActivity activity);
    void inject(GiftReceiveActivity activity);
    void inject(GiftShopActivity activity);
    void inject(RecRandomActivity activity);
    void inject(BindPhoneNumActivity activity);
    void inject(ChangePhoneActivity activity);
    void inject(FlashMeetActivity activity);
}
