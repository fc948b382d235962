/*
 * Handles MiPush SDK callbacks for pass-through messages, notification arrivals and clicks, and
 * command results. The latest content, topic, alias, account and command arguments are kept in
 * instance fields. Arrival and click both rebroadcast the notification's title and content under
 * the "com.xiaomi.push" action, and a click first launches MainActivity. A successful register
 * result, from either onCommandResult or onReceiveRegisterResult, publishes the registration id to
 * MsApplication.pushRegId, the only value copied out of the receiver.
 */
package com.garvero.beautytalk.ui.msg.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.util.LogUtil;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
    public static final String TAG = "MiMessageReceiver";

    /**
     * These hold the last values seen by this receiver instance; apart from mRegId they are only
     * written here, never read back.
     */
    private String mRegId;
    private String mReason;
    private String mMessage;
    private String mAlias;
    private String mUserAccount;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;

    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.debug(TAG, "onReceivePassThroughMessage = " + message.toString());
        mMessage = message.getContent();
        // Only one of topic, alias or user account is recorded, in that order of precedence: a
        // message with both a topic and an alias updates mTopic alone. The other two fields keep
        // whatever they held before.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.debug(TAG, "onNotificationMessageClicked = " + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        // Title and content travel as extras so any receiver registered for this action can show
        // or handle the clicked notification.
        Intent intent = new Intent("com.xiaomi.push");
        intent.putExtra("title", message.getTitle());
        intent.putExtra("content", message.getContent());
        //启动app主页面
        Intent mainIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the context here is a receiver context, not an Activity, and
        // starting an activity from it without this flag fails.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.debug(TAG, "onNotificationMessageArrived = " + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Intent intent = new Intent("com.xiaomi.push");
        intent.putExtra("title", message.getTitle());
        intent.putExtra("content", message.getContent());
        context.sendBroadcast(intent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.debug(TAG, "onCommandResult = " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or shorter than expected; missing positions become null
        // instead of throwing. For example, register with arguments ["abc"] gives cmdArg1 "abc"
        // and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 is treated as success; any other code leaves every field
            // unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Static and app-wide, so other code reads the id from here; the same assignment
                // in onReceiveRegisterResult means whichever callback arrives sets it.
                MsApplication.pushRegId = mRegId;
                LogUtil.debug(TAG, "mRegId = " + mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that uses both arguments, stored as the start
                // and the end of the window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.debug(TAG, "onReceiveRegisterResult = " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only register is handled here; other commands reaching this callback are logged and
        // ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                MsApplication.pushRegId = mRegId;
                LogUtil.debug(TAG, "mRegId = " + mRegId);
            }
        }
    }

}
