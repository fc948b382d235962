// Stand-in for the Agora RTC SDK event handler (io.agora.rtc.IRtcEngineEventHandler); see
// RtcEngine for why. The stand-in engine calls onJoinChannelSuccess and onLeaveChannel; no remote
// user ever joins here, so the remote callbacks are only called by whoever plays a peer.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onError(int err) {
    }
}
