package com.garvero.beautytalk.module.http.exception;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.LoginBean;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.module.event.PhoneVerifyEvent;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/** How a failed request is handled: the server's codes, reached through handleResult. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class HttpSubscriberTest {
    private final List<Object> posted = new ArrayList<>();
    private final List<Object> received = new ArrayList<>();
    private ApiService api;

    @Before
    public void setUp() {
        // Taken from the app's component, so requests go to the url the test application stored.
        api = MsApplication.getAppComponent().getApiService();
        Consumer<Object> record = new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                posted.add(event);
            }
        };
        RxBus.getInstance().toObservable(BooleanHolder.class).subscribe(record);
        RxBus.getInstance().toObservable(PhoneVerifyEvent.class).subscribe(record);
    }

    private <T> void run(Flowable<T> call) {
        call.subscribe(new HttpSubscriber<T>() {
            @Override
            public void onNext(T data) {
                received.add(data);
            }
        });
        // Work already queued on the main thread, such as delivery and toasts, runs before the
        // assertions read the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenEndedByALoginElsewhereLogsTheStoredUserOut() {
        // A second tokenFor for the same phone, later in the test, stands for a login elsewhere
        // and makes this stored token stale.
        String token = SERVER.tokenFor("13800000004");
        UserBean user = new UserBean();
        user.customerId = SERVER.customerId(token);
        user.token = token;
        user.updateTime = System.currentTimeMillis();
        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(user);
        // The user is stored both in the database and in MsApplication, because the end of the
        // test checks both are cleared.
        MsApplication.setUserBean(user);
        run(api.getCustomerCenter().compose(RxTransformers.<CustomerCenterBean>handleResult()));
        // The first request succeeds, showing the token was valid before the second login.
        assertEquals(1, received.size());

        SERVER.tokenFor("13800000004");
        run(api.getCustomerCenter().compose(RxTransformers.<CustomerCenterBean>handleResult()));

        // Still one, because the refused call never reaches onNext.
        assertEquals(1, received.size());
        assertNull(GreenDaoManager.getInstance().queryUser());
        assertEquals("", MsApplication.customerId);
        // A true BooleanHolder is the logout signal the handler posts.
        assertTrue(((BooleanHolder) posted.get(0)).value);
    }

    @Test
    public void otherRefusalsShowTheServersMessage() {
        // A wrong password is refused with a code that gets no special handling, so only a toast
        // with the server's message follows.
        run(api.loginByMobile("13800000001", "not-the-password", 22, "robolectric")
                .compose(RxTransformers.<LoginBean>handleResult()));
        assertTrue(received.isEmpty());
        assertTrue(posted.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void frozenAccountAsksForPhoneVerification() {
        // For this code, the handler posts a PhoneVerifyEvent carrying the code instead of showing
        // a toast.
        run(Flowable.error(new ApiException(10030, "账号已冻结")));
        assertEquals(10030, ((PhoneVerifyEvent) posted.get(0)).code);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shortBalanceIsLeftToTheScreen() {
        // This code yields neither an event nor a toast.
        run(Flowable.error(new ApiException(5001, "余额不足")));
        assertTrue(posted.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void networkFailureBecomesALocalError() {
        // An IOException is not an ApiException, so its own message is replaced by a fixed local
        // text.
        run(Flowable.error(new IOException("refused")));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
