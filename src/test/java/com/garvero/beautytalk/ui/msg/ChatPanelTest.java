/*
 * Exercises the chat input panel end to end. Each test logs in a seeded user, opens a chat with
 * NIMConversationActivityTest.openChat, and drives a panel control. It then checks the server
 * state (files, balance, gift records) and the chat's rows through Screens.texts, where a row
 * reads as sender name, a bar and the content. Lists make rows only after a layout pass, so
 * MineSession.layout runs before rows are clicked or read. The asked-for gift test plays both
 * sides on one device: the asking chat is destroyed, the giver logs in, and the stored request is
 * delivered into the giver's chat.
 */
package com.garvero.beautytalk.ui.msg;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.activity.ImageSelectActivity;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The chat's input panel: an image picked and uploaded, a gift from the panel's gift grid, a gift asked for and given, a voice message, a sticker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ChatPanelTest {

    @Test
    public void aPickedImageIsUploadedAndSent() {
        State.User me = MineSession.login("13800000003");
        // Storage permissions are granted first, so the image button can go straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity chat = NIMConversationActivityTest.openChat(me, SERVER.state().user("100001"));
        int files = SERVER.state().files.size();

        chat.findViewById(R.id.iv_bt_image).performClick();
        Screens.settle();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker with a generated PNG in the "path" extra. The chat uploads it, which
        // adds one server file, and shows a row with the file name.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", MineSession.photo("p1", 0x336699)));
        Screens.settle();

        assertEquals(files + 1, SERVER.state().files.size());
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("王大海 | p1.png"));
    }

    @Test
    public void aGiftFromThePanelMovesCoinsAndIsSent() {
        State.User me = MineSession.login("13800000003");
        State.User peer = SERVER.state().user("100001");
        long coins = me.rechargeBal;
        Activity chat = NIMConversationActivityTest.openChat(me, peer);

        chat.findViewById(R.id.iv_bt_gift).performClick(); // the first tap fetches the gifts
        Screens.settle();
        // The second tap shows the gift grid, and layout makes its rows. Choosing the first gift
        // opens a popup, whose send button sends it.
        chat.findViewById(R.id.iv_bt_gift).performClick();
        MineSession.layout(chat);
        ((RecyclerView) ((android.view.ViewGroup) chat.findViewById(R.id.fl_chat_gifts)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_send_gift).performClick();
        Screens.settle();

        State.Gift gift = SERVER.state().gifts.get(0);
        // The first seeded gift is the one sent, so the balance falls by exactly its price.
        assertEquals(coins - gift.price(), me.rechargeBal);
        MineSession.layout(chat); // the list makes the new row
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("王大海 | [礼物]"));
    }

    @Test
    public void aGiftAskedForInTheChatIsGivenByThePeer() {
        State.User asker = MineSession.login("13800000001"); // certified
        State.User giver = SERVER.state().user("100003");
        Activity asking = NIMConversationActivityTest.openChat(asker, giver);
        asking.findViewById(R.id.iv_bt_gift).performClick(); // the first tap fetches the gifts
        Screens.settle();
        // Asking for a gift opens the gift panel dialog. Sending its first gift there posts a
        // request message, and the asker's balance is not checked here.
        asking.findViewById(R.id.iv_rew_gift).performClick();
        MineSession.sendFirstGift();
        Screens.settle();
        State.Gift gift = SERVER.state().gifts.get(0);
        assertTrue(Screens.texts(MineSession.layout(asking)), Screens.texts(asking).contains("林晓雨 | 求赏礼物：" + gift.giftName));
        // Keeps the first message the local store returns for the conversation with 100003, to
        // deliver it again on the giver's side.
        IMMessage request = NimCore.get().query("100003", 0, 1, true).get(0);
        // Destroys the asking chat before switching users, so only the giving chat is live.
        new Instrumentation().callActivityOnDestroy(asking);

        // Logs the giver in on the same device. asker and giver stay the server's objects, so
        // their fields reflect later requests.
        MineSession.login("13800000003");
        long coins = giver.rechargeBal;
        Activity giving = NIMConversationActivityTest.openChat(giver, asker);
        // Delivers the stored request into the giver's chat as a message from the asker.
        NimCore.get().receiveFrom("100001", request);
        Screens.settle();
        ((View) MineSession.withText(giving, "求赏礼物：" + gift.giftName).getParent()).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals(gift.giftName, ((TextView) send.findViewById(R.id.tv_gift_name)).getText().toString());
        send.findViewById(R.id.btn_send_gift).performClick();
        Screens.settle();

        assertEquals(coins - gift.price(), giver.rechargeBal);
        assertEquals("100001", SERVER.state().giftRecords.get(SERVER.state().giftRecords.size() - 1).to);
        assertTrue(Screens.texts(MineSession.layout(giving)), Screens.texts(giving).contains("王大海 | [礼物]"));
    }

    @Test
    public void aHeldVoiceButtonRecordsAChargedVoiceMessage() {
        State.User me = MineSession.login("13800000003");
        State.User peer = SERVER.state().user("100001");
        peer.messageCharge = true;
        long coins = me.rechargeBal;
        Activity chat = NIMConversationActivityTest.openChat(me, peer);
        View voice = chat.findViewById(R.id.iv_bt_audio);

        // Down, three seconds on the clock, then up: the hold length becomes the message's
        // duration, shown as 3", and the charging peer costs 10 coins.
        voice.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Screens.pass(java.time.Duration.ofSeconds(3));
        voice.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.settle();

        assertEquals(coins - 10, me.rechargeBal);
        MineSession.layout(chat);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("王大海 | 3\""));
    }

    @Test
    public void aStickerFromThePanelIsSent() {
        State.User me = MineSession.login("13800000003");
        Activity chat = NIMConversationActivityTest.openChat(me, SERVER.state().user("100001"));

        chat.findViewById(R.id.iv_bt_sticker).performClick();
        MineSession.layout(chat);
        ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.fl_chat_stickers)).getChildAt(0)).getChildAt(0).performClick();
        Screens.settle();

        MineSession.layout(chat);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("王大海 | [贴图]"));
    }
}
