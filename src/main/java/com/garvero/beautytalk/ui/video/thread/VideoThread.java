/*
 * A named HandlerThread that owns the single RtcEngine and the CallEventHandler wired into it. The
 * engine is built lazily, under the object lock, the first time any method needs it, so
 * configEngine, preview, joinChannel and leaveChannel all share one instance. Callers start the
 * thread and call waitUntilReady to block until its looper exists. The engine calls themselves are
 * not posted to this thread; they run on whichever thread calls these methods.
 */
package com.garvero.beautytalk.ui.video.thread;

import android.content.Context;
import android.os.HandlerThread;
import android.view.SurfaceView;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.video.rtc.CallEventHandler;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.MsNativeUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 视频通话工作线程: a looper thread that MsApplication starts once and waits for. It holds the
 * call's engine and its event handler, which the call screens use as their call manager.
 */
public class VideoThread extends HandlerThread {

    private final Context context;
    /**
     * Created together with the thread, before the engine, so the engine is always built with this
     * handler and screens can register on it early.
     */
    private final CallEventHandler eventHandler = new CallEventHandler();
    private RtcEngine rtcEngine;

    public VideoThread(Context context) {
        super("VideoThread");
        this.context = context;
    }

    /**
     * Blocks until the thread's looper is prepared.
     */
    public void waitUntilReady() {
        // HandlerThread.getLooper waits until the started thread has prepared its looper; it
        // returns null if the thread was never started.
        getLooper();
    }

    /**
     * The engine is created on first use, with the app id for the live or the debug build.
     */
    public synchronized RtcEngine getRtcEngine() {
        // Being synchronized makes the null check and the create one step, so two threads racing
        // here never build two engines.
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(context, MsNativeUtils.getInstance().getAgoraAppId(!MsApplication.isDebugMode), eventHandler);
        }
        return rtcEngine;
    }

    public CallEventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Video on, live-broadcast channel, with the given client role (1 = broadcaster).
     */
    public void configEngine(int clientRole) {
        RtcEngine engine = getRtcEngine();
        engine.enableVideo();
        engine.setChannelProfile(1);
        engine.setClientRole(clientRole);
    }

    /**
     * start: binds view as the local video of uid and starts the preview; otherwise stops it.
     */
    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            // RENDER_MODE_HIDDEN scales the video to fill the view and crops whatever overflows.
            getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            getRtcEngine().startPreview();
        } else {
            getRtcEngine().stopPreview();
        }
    }

    /**
     * uid 0 lets the engine pick this side's uid.
     */
    public void joinChannel(String channelKey, String channelName, int uid) {
        getRtcEngine().joinChannel(channelKey, channelName, "", uid);
        LogUtil.debug("video     joinChannel " + channelName + " uid " + uid);
    }

    public void leaveChannel(String channelKey) {
        getRtcEngine().leaveChannel();
        LogUtil.debug("video     leaveChannel");
    }
}
