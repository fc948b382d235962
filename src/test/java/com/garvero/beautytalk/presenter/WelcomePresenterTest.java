package com.garvero.beautytalk.presenter;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.UserInfoContract;
import com.garvero.beautytalk.module.db.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The start's check of the stored user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class WelcomePresenterTest {
    private final List<String> shown = new ArrayList<>();

    private void check(UserBean stored) {
        WelcomePresenter presenter = new WelcomePresenter(MsApplication.getAppComponent().getApiService());
        presenter.attachView(new UserInfoContract.UserInfoView() {
            @Override public void showUserInfo() { }
            @Override public void showSaveSuccess() { shown.add("success"); }
            @Override public void showSaveFailure() { shown.add("failure"); }
            @Override public void onError(String msg) { }
        });
        presenter.saveUserInfo(stored);
    }

    /**
     * Only the id and token are set; updateTime stays at its default.
     */
    private static UserBean stored(String customerId, String token) {
        UserBean user = new UserBean();
        user.customerId = customerId;
        user.token = token;
        return user;
    }

    @Test
    public void storedUserWithIssuedTokenGoesOn() {
        String token = SERVER.tokenFor("13800000002");
        check(stored(SERVER.customerId(token), token));
        assertEquals("[success]", shown.toString());
        assertEquals("陈可可", MsApplication.customerCenter.nickName);
    }

    @Test
    public void storedUserWithUnknownTokenGoesToLogin() {
        String token = SERVER.tokenFor("13800000003");
        check(stored(SERVER.customerId(token), token + "x"));
        assertEquals("[failure]", shown.toString());
    }

    @Test
    public void noStoredUserGoesToLoginWithoutRequest() {
        // With null, failure is reported and the token stays empty.
        check(null);
        assertEquals("[failure]", shown.toString());
        assertEquals("", MsApplication.token);
    }
}
