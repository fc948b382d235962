package com.garvero.beautytalk.service;

import static com.garvero.beautytalk.BackendTestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.msg.nim.msg.SystemLogAttachment;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivity;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivityTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A support account's log request: the call logs of the day are uploaded and their paths answered over IM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class VideoLogServerTest {

    @Test
    public void theCallLogsAreUploadedAndAnswered() throws Exception {
        FlashMeetActivity call = FlashMeetActivityTest.grabbedCall();
        List<IMMessage> sent = new ArrayList<>();
        // Registered before the service starts. Each status change appends, so one message can
        // appear several times, and the last entry is taken as the answer.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sent::add, true);

        // As MessageReceiver starts it for a log request (type 1) from the support account 10000 about calls with 100003.
        Robolectric.buildService(VideoLogServer.class, new Intent(call, VideoLogServer.class).putExtra("type", "1")
                .putExtra("sendId", "10000").putExtra("targetId", "100003").putExtra("logDay", 0)).create().startCommand(0, 1);
        Screens.settle();

        IMMessage answer = sent.get(sent.size() - 1);
        // The answer goes back to the requesting support account's session.
        assertEquals("10000", answer.getSessionId());
        SystemLogAttachment paths = (SystemLogAttachment) answer.getAttachment();
        assertEquals("2", paths.msgType);
        // The message text doubles as the failure message, so a mismatch prints what was sent.
        assertTrue(paths.msgText, paths.msgText.contains("log_call100002"));
        assertTrue(SERVER.state().files.keySet().stream().anyMatch(f -> f.contains("log_call100002")));
    }
}
