/*
 * Bridges to a native MP3 encoder. Set-up and file encoding run in native code, which calls
 * mp3EncoderDone on this object when encoding ends. That method forwards to the callback given to
 * the constructor.
 */
package com.garvero.beautytalk.util;

import android.util.Log;

public class NativeMp3Encoder {

    static {
        System.loadLibrary("mp3enc");
    }

    private EncodeDoneCallback callback;

    public NativeMp3Encoder(EncodeDoneCallback callback) {
        this.callback = callback;
    }

    public interface EncodeDoneCallback {
        void onEncodeDone();
    }

    public native void initEncoder(int channels, int inputSamplerate, int outputSamplerate, int bitRate, int quality);

    public native int encodeFile(String srcPath, String dstPath);

    public native void destroyEncoder();

    public native void initGlobalObject();

    public native void destroyGlobalObject();

    // Called from native code when encoding has finished
    private void mp3EncoderDone() {
        Log.d("NativeMp3Encoder", "========mp3EncoderDone()========");
        // Runs on whatever thread the native code calls from.
        callback.onEncodeDone();
    }
}
