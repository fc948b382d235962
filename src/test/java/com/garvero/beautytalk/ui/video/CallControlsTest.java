/*
 * Drives an outgoing video call from the account behind 13800000003 through the peer's answer and
 * join. It then checks the caller's mute and camera buttons: each press flips the button's
 * selected state and shows a toast. The call is opened with the intent that
 * CallLiveActivityTest.outgoing builds from a channel the API has just issued, so the answer
 * message can quote that channel's key, token and session number.
 */
package com.garvero.beautytalk.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.server.State;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.garvero.beautytalk.ui.msg.nim.msg.CallAttachment;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The caller's own controls once the peer has answered: mute, and the camera on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class CallControlsTest {

    @Test
    public void theCallerMutesAndTurnsTheCameraOnAndOff() {
        State.User me = MineSession.login("13800000003");
        // Asks the backend for a channel to 100001, with videoType "1" and no source number;
        // blockingFirst waits for the reply, so the session exists before the screen opens.
        ChanneGetBean channel = MsApplication.getAppComponent().getApiService()
                .getChannelKey(me.customerId, "100001", "1", "").blockingFirst().getData();
        CallLiveActivity call = Screens.open(CallLiveActivity.class, CallLiveActivityTest.outgoing(channel));

        // 林晓雨's device answers: "answered" (isInvite 3) for this call, from her account
        NimCore.get().receiveFrom("100001", MessageBuilder.createCustomMessage("100003", SessionTypeEnum.P2P, "视频消息",
                new CallAttachment(channel.agoraChannel, "", channel.agoraChannelKey, channel.sessionToken, channel.sessionNo, 3, 0, 1)));
        // Runs the work queued by the answer message before the join is simulated, so the join
        // reaches a call that has already been answered.
        Screens.settle();
        ((MsApplication) call.getApplication()).getVideoThread().getEventHandler().onUserJoined(7, 0); // she joins
        // Advances two seconds of scheduled time after the join so the in-call controls are up;
        // the next assertion needs mute to be shown.
        Screens.pass(Duration.ofSeconds(2));
        View mute = call.findViewById(R.id.iv_bt_audio);
        View camera = call.findViewById(R.id.iv_bt_video);
        assertTrue(mute.isShown());

        mute.performClick();
        assertTrue(mute.isSelected());
        // Muting is confirmed by the tx_close_voice text, read from the latest toast.
        assertEquals(call.getString(R.string.tx_close_voice), ShadowToast.getTextOfLatestToast());

        camera.performClick(); // the caller's video starts off
        // After the first press the beauty-effects button is visible, which the test takes as the
        // camera being on.
        assertEquals(View.VISIBLE, call.findViewById(R.id.iv_bt_effects).getVisibility());
        // The second press turns the camera off; settling lets its toast and view changes happen
        // before they are checked.
        camera.performClick();
        Screens.settle();
        assertTrue(camera.isSelected());
        assertEquals(call.getString(R.string.tx_close_video), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, call.findViewById(R.id.iv_bt_effects).getVisibility());
        // Neither toggle may end the call.
        assertFalse(call.isFinishing());
    }
}
