/*
 * Checks the message tab of the main screen. A finished video call is added to the test server
 * beforehand to fill the call log. A broadcast supplies the customer-service message and unread
 * count, and a chat message received through the IM core updates the tab's unread badge. Both are
 * delivered while the main screen is open, after it has been created.
 */
package com.garvero.beautytalk.ui.main.fragment;

import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message tab: customer service's latest message and unread count, the call log below, the chats' unread badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class MainMessageFragmentTest {

    @Test
    public void theTabShowsCustomerServiceMessagesAndTheCallLog() {
        // A call between 100001 and the logged-in user 100003 is added to the server's sessions.
        // It was created and started two minutes ago and ended one minute ago.
        State.VideoSession call = new State.VideoSession();
        call.id = 1;
        call.askId = "100001";
        call.answerId = "100003";
        call.status = 3;
        call.createTime = call.startTime = System.currentTimeMillis() - 120000;
        call.endTime = System.currentTimeMillis() - 60000;
        SERVER.state().videoSessions.add(call);
        MineSession.login("13800000003");
        MainActivity main = Screens.open(MainActivity.class);

        // The broadcast is sent before the message tab is chosen, so the count and content must
        // still show once the tab appears.
        main.sendBroadcast(new Intent("sobot_unreadCountBrocast").putExtra("noReadCount", 2).putExtra("content", "您的提现已到账"));
        Screens.settle();
        main.findViewById(R.id.tab_message).performClick();
        Screens.settle();

        assertEquals("您的提现已到账", ((TextView) main.findViewById(R.id.tv_kefu_message)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_kefu_unread)).getText().toString());
        // The call log shows the other party of the added call.
        assertTrue(Screens.texts(main).contains("林晓雨"));

        // a chat message arriving while the main screen is in front counts on the tab's badge
        NimCore.get().receiveFrom("100001", MessageBuilder.createTextMessage("100003", SessionTypeEnum.P2P, "在吗"));
        Screens.settle();
        // A single incoming message gives a badge of 1.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_unread_cnt)).getText().toString());
    }
}
