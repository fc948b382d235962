/*
 * Base Rx subscriber that turns every failure into an ApiException and applies shared reactions
 * before subclasses see it. The constructors choose a context, whether errors are toasted and
 * whether a loading dialog is shown. onStart may open the dialog, and both onError and onComplete
 * close it. onError(Throwable) logs, converts through toApiException and hands the result to
 * onError(ApiException), where the switch on the code lives.
 */
package com.garvero.beautytalk.module.http.exception;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.event.PhoneVerifyEvent;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber for API and event streams. Subclasses override onNext, and may override
 * onError(ApiException) (calling super for the shared handling) or onComplete.
 * <p>
 * Every failure reaches onError(ApiException): a non-zero server code arrives as the ApiException
 * thrown by RxTransformers.handleResult, other throwables are turned into one with a local code.
 * The shared handling there is:
 * <ul>
 * <li>10040 (token invalid) and 505 (forced offline): the message is shown and the user is logged
 * out the way SettingActivity does it: the stored user is deleted, the in-memory user cleared and
 * BooleanHolder(true) is posted, on which MainActivity opens LoginActivity.</li>
 * <li>10030 (account frozen): a PhoneVerifyEvent carrying code and message is posted, on which
 * MainActivity opens the phone verification screen.</li>
 * <li>5001 (balance too low): nothing here; the screens that charge show their own recharge
 * dialog.</li>
 * <li>Any other code: the display message is shown as a toast, unless showError is false.</li>
 * </ul>
 */
public abstract class HttpSubscriber<T> extends ResourceSubscriber<T> {
    private static final String TAG = "HttpSubscriber";
    /**
     * Server code for a balance that is too low; the screens that charge handle it, not this
     * class.
     */
    private static final int CODE_BALANCE_SHORT = 5001;

    /**
     * May be null, as with the no-argument constructor; then no dialog is ever shown, while toasts
     * still appear.
     */
    private final Context context;
    private final boolean showError;
    private final boolean showLoading;
    /**
     * Set only when onStart opened a dialog, and cleared once it is dismissed.
     */
    private ProgressDialog loadingDialog;

    /**
     * No context: errors are toasted and no loading dialog appears.
     */
    public HttpSubscriber() {
        this(null, true, false);
    }

    public HttpSubscriber(Context context) {
        this(context, true, false);
    }

    /**
     * @param showError false leaves the error toast to the caller
     */
    public HttpSubscriber(Context context, boolean showError) {
        this(context, showError, false);
    }

    /**
     * @param showError   false leaves the error toast to the caller
     * @param showLoading true shows a progress dialog over the activity until the request ends
     */
    public HttpSubscriber(Context context, boolean showError, boolean showLoading) {
        this.context = context;
        this.showError = showError;
        this.showLoading = showLoading;
    }

    @Override
    protected void onStart() {
        // All four checks must hold: a dialog needs a live activity and has to be created on the
        // main thread, so a subscription started anywhere else simply gets none.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()
                && Looper.myLooper() == Looper.getMainLooper()) {
            // The dialog is indeterminate and not cancelable, so the user cannot close it while
            // the request runs.
            loadingDialog = ProgressDialog.show(context, null, "加载中...", true, false);
        }
        // super.onStart requests items from upstream; calling it after the dialog is created means
        // the dialog is up before any reply can arrive.
        super.onStart();
    }

    @Override
    public void onError(Throwable t) {
        // The dialog is closed first, so it goes away even if the handling below throws.
        dismissLoading();
        LogUtil.e(TAG, "request failed: " + t);
        // An ApiException, such as one raised for a non-zero server code, keeps its own code;
        // anything else gets a local code from toApiException.
        onError(t instanceof ApiException ? (ApiException) t : toApiException(t));
    }

    protected void onError(ApiException e) {
        switch (e.getCode()) {
            case AppConstants.ResponseCodes.TOKEN_INVALID:
            case AppConstants.ResponseCodes.FORCE_OFFLINE:
                // Only the first such reply logs out; later ones find no user left.
                if (MsApplication.customerId != null && !MsApplication.customerId.isEmpty()) {
                    ToastUtils.show(e.getDisplayMessage());
                    // The stored row is found by the id read here, so this stays ahead of
                    // setUserBean(null), after which the guard above also stops repeats.
                    GreenDaoManager.getInstance().deleteUser(MsApplication.customerId);
                    MsApplication.setUserBean(null);
                    // Posted last, so the listener opens the login screen only after the local
                    // user data is gone.
                    RxBus.getInstance().post(new BooleanHolder(true));
                }
                break;
            case AppConstants.ResponseCodes.ACCOUNT_FROZEN:
                // A new event is built each time, so several such replies post several events.
                PhoneVerifyEvent event = new PhoneVerifyEvent();
                event.code = e.getCode();
                event.message = e.getDisplayMessage();
                RxBus.getInstance().post(event);
                break;
            case CODE_BALANCE_SHORT:
                // Skips the toast even when showError is true.
                break;
            default:
                // showError only governs this default case; the codes handled above act whatever
                // its value.
                if (showError) {
                    ToastUtils.show(e.getDisplayMessage());
                }
                break;
        }
    }

    @Override
    public void onComplete() {
        // A subclass that overrides onComplete has to call super, or the loading dialog stays on
        // screen.
        dismissLoading();
    }

    /**
     * Clears the field after dismissing, so a second call, for instance from onComplete after
     * onError, does nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    private static ApiException toApiException(Throwable t) {
        // An HTTP status error keeps the status as its code, so a 404 becomes code 404 with that
        // number in the text and falls to the default toast case.
        if (t instanceof HttpException) {
            return new ApiException(((HttpException) t).code(), "网络错误(" + ((HttpException) t).code() + ")", t);
        }
        // Checked before IOException because SocketTimeoutException is a subclass of it; in the
        // other order, timeouts would get the general connection text.
        if (t instanceof SocketTimeoutException) {
            return new ApiException(ApiException.NETWORK_ERROR, "网络连接超时，请稍后再试", t);
        }
        // Other I/O failures, such as an unknown host or a reset connection, share the network
        // code.
        if (t instanceof IOException) {
            return new ApiException(ApiException.NETWORK_ERROR, "网络连接失败，请检查网络", t);
        }
        // Parse failures from both Gson and org.json map to PARSE_ERROR.
        if (t instanceof JsonParseException || t instanceof org.json.JSONException) {
            return new ApiException(ApiException.PARSE_ERROR, "数据解析错误", t);
        }
        // Everything else, such as a NullPointerException raised in an operator, gets
        // UNKNOWN_ERROR.
        return new ApiException(ApiException.UNKNOWN_ERROR, "未知错误", t);
    }
}
