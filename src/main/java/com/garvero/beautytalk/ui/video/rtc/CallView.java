/*
 * The callback contract a call screen implements to receive engine events, which CallEventHandler
 * forwards one for one; onRemoteMessage and onStateChanged are not among the events
 * CallEventHandler passes on.
 */
package com.garvero.beautytalk.ui.video.rtc;

/**
 * 通话画面: the engine events a call screen receives through CallEventHandler. They arrive on the
 * main thread.
 */
public interface CallView {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserMuteVideo(int uid, boolean muted);

    /**
     * Takes no stats, because CallEventHandler drops the engine's RtcStats before calling this.
     */
    void onLeaveChannel();

    void onError(int error);

    /**
     * A message from the peer over the engine; screens that take none keep this empty default.
     */
    default void onRemoteMessage(String message) {
    }

    void onStateChanged();
}
