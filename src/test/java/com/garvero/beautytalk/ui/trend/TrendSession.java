package com.garvero.beautytalk.ui.trend;

import static com.garvero.beautytalk.BackendTestApp.SERVER;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.UserInfoContract;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.presenter.WelcomePresenter;
import com.garvero.beautytalk.server.State;

/** The trend tests' login (as the start does for a stored user) and a way to reach a post's row. */
final class TrendSession {
    private TrendSession() {
    }

    static State.User login(String mobile) {
        String token = SERVER.tokenFor(mobile);
        UserBean user = new UserBean();
        user.customerId = SERVER.customerId(token);
        user.token = token;
        user.updateTime = System.currentTimeMillis();
        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(user);
        WelcomePresenter start = new WelcomePresenter(MsApplication.getAppComponent().getApiService());
        start.attachView(new UserInfoContract.UserInfoView() {
            @Override public void showUserInfo() { }
            @Override public void showSaveSuccess() { }
            @Override public void showSaveFailure() { }
            @Override public void onError(String msg) { }
        });
        start.saveUserInfo(user);
        Screens.settle();
        return SERVER.state().user(user.customerId);
    }

    /** The row of the list whose text shows the given post text, laid out; null when none shows it. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static State.Post post(String text) {
        for (State.Post p : SERVER.state().posts) {
            if (p.text.equals(text)) {
                return p;
            }
        }
        return null;
    }
}
