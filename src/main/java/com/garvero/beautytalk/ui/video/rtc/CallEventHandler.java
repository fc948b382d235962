/*
 * Fans out engine callbacks to the registered CallView screens. VideoThread creates one instance
 * and passes it to RtcEngine.create, so every engine event arrives here. Screens add themselves to
 * receive events and remove themselves when they are done, and each callback calls the screens in
 * the order they were added.
 */
package com.garvero.beautytalk.ui.video.rtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The engine's one event handler: passes each event on to every call screen added with
 * addHandler, until it is removed.
 */
public class CallEventHandler extends IRtcEngineEventHandler {

    /**
     * Copy-on-write, so a screen can add or remove itself while a loop is running, even from
     * inside a callback; each loop walks the snapshot taken when it started.
     */
    private final List<CallView> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(CallView handler) {
        // A screen that is already registered is ignored, so repeated adds never deliver the same
        // event to it twice.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(CallView handler) {
        // Removing a screen that was never added leaves the list unchanged.
        handlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (CallView handler : handlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (CallView handler : handlers) {
            handler.onLeaveChannel();
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (CallView handler : handlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (CallView handler : handlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (CallView handler : handlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (CallView handler : handlers) {
            handler.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onError(int err) {
        for (CallView handler : handlers) {
            handler.onError(err);
        }
    }
}
