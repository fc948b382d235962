/*
 * Checks text sending in a conversation with a peer who charges for messages. A blank text is
 * neither sent nor charged, and a sent text shows masked and costs 10 coins. A balance below that
 * price leaves the coins untouched and shows a dialog offering a recharge. openChat and send are
 * shared with the other chat tests in this package.
 */
package com.garvero.beautytalk.ui.msg;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A conversation: texts are checked and charged; a short balance offers the recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class NIMConversationActivityTest {

    @Test
    public void aTextIsCheckedChargedAndSentAndAnEmptyOneIsNot() {
        State.User me = MineSession.login("13800000003");
        State.User peer = SERVER.state().user("100001");
        peer.messageCharge = true;
        long coins = me.rechargeBal;
        Activity chat = openChat(me, peer);

        // Three spaces count as empty, so the balance stays the same.
        send(chat, "   ");
        assertEquals(coins, me.rechargeBal);
        send(chat, "加微信聊吗");

        assertEquals(coins - 10, me.rechargeBal);
        // The sent text shows with its first three characters replaced by asterisks.
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("***聊吗"));
    }

    @Test
    public void aShortBalanceOffersTheRecharge() {
        State.User me = MineSession.login("13800000004");
        State.User peer = SERVER.state().user("100002");
        peer.messageCharge = true;
        // 5 coins is below the 10 a charged text costs here, so the send is refused.
        me.rechargeBal = 5;
        Activity chat = openChat(me, peer);

        send(chat, "你好");

        assertEquals(5, me.rechargeBal);
        assertTrue(MineSession.lastMessage().contains("余额不足"));
    }

    static Activity openChat(State.User me, State.User peer) {
        // Logs the IM client in under the user's customer id with a fixed token string and ignores
        // the result.
        NimUIKit.login(new LoginInfo(me.customerId, "im"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        // Opens the chat with the peer's id as the account extra, plus a default team-session
        // customization.
        return Screens.open(NIMConversationActivity.class, new Intent().putExtra("account", peer.customerId)
                .putExtra("customization", new DefaultTeamSessionCustomization()));
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        // Settle lets the check, charge and send requests finish before the caller asserts.
        chat.findViewById(R.id.buttonSendMessage).performClick();
        Screens.settle();
    }
}
