// Stand-in for the Agora RTC SDK engine (io.agora.rtc.RtcEngine). No registry here serves a
// JVM-usable build: the real engine is native, drives the camera and talks to Agora's servers.
// Here every call succeeds, joining and leaving a channel report the local events to the app's
// handler (on the main thread), and no video frames are produced or rendered.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channelName;
    private IVideoSource videoSource;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /**
     * A plain SurfaceView: nothing is ever drawn into it.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    /**
     * Joins at once: the handler gets onJoinChannelSuccess with the given uid, or a positive
     * uid picked here when uid is 0.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        this.channelName = channelName;
        final int localUid = uid != 0 ? uid : (int) (System.nanoTime() & 0x7fffffff) | 1;
        // Posted to the main looper, so the handler runs on the UI thread here, unlike Agora,
        // whose engine calls its handler on a thread of its own.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onJoinChannelSuccess(channelName, localUid, 0);
                }
            }
        });
        return 0;
    }

    /**
     * Leaves the joined channel; the handler gets onLeaveChannel. Does nothing outside a channel.
     */
    public int leaveChannel() {
        if (channelName == null) {
            return 0;
        }
        channelName = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            }
        });
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    /**
     * The source is kept but never started: there is no capture here.
     */
    public boolean setVideoSource(IVideoSource source) {
        this.videoSource = source;
        return true;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }
}
