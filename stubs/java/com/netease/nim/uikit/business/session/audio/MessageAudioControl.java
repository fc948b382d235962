/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes voice-message playback to the earpiece or the loudspeaker.
 */
public class MessageAudioControl {
    private static MessageAudioControl instance;

    private final AudioManager audioManager;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    /**
     * Earpiece mode uses the call stream with the speaker off; otherwise the speaker plays.
     */
    public void setEarPhoneModeEnable(boolean enable) {
        // Nothing is played in this stub, unlike the kit's control, which plays voice messages;
        // this only sets the system speaker and audio mode, which stay set for the whole app after
        // the call.
        audioManager.setSpeakerphoneOn(!enable);
        audioManager.setMode(enable ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }
}
