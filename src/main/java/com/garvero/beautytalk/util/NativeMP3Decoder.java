/*
 * Wraps a native resampler and a native audio-file reader. create must run before getFactor,
 * resample or resampleEx, because they use the native handle kept in ptr. destroy releases that
 * handle and sets ptr back to -1. The file-reading methods take no handle.
 */
package com.garvero.beautytalk.util;

import java.nio.ByteBuffer;

public class NativeMP3Decoder {


    private long ptr = -1;

    static {
        System.loadLibrary("mp3dec");
    }

    public void create(int srcSampleRate, int dstSampleRate, int channels, int method) {
        ptr = init(srcSampleRate, dstSampleRate, channels, method);
        // A result of -1 means init failed, so create throws, and ptr stays -1.
        if (ptr == -1) {
            throw new IllegalArgumentException("create failed");
        }
    }

    public void destroy() {
        close(ptr);
        ptr = -1;
    }

    public double getFactor() {
        return getFactor(ptr);
    }

    public int resample(ByteBuffer src, ByteBuffer dst, int srcLen) {
        // resample hands native code only the factor read from the handle, while resampleEx hands
        // it the handle itself.
        return resample(getFactor(), src, dst, srcLen);
    }

    public int resampleEx(ByteBuffer src, ByteBuffer dst, int srcLen) {
        return resampleEx(ptr, src, dst, srcLen);
    }

    private native long init(int srcSampleRate, int dstSampleRate, int channels, int method);

    private native void close(long ptr);

    private native double getFactor(long ptr);

    private native int resample(double factor, ByteBuffer src, ByteBuffer dst, int srcLen);

    private native int resampleEx(long ptr, ByteBuffer src, ByteBuffer dst, int srcLen);

    public native int initAudioPlayer(String path, int md);

    public native void closeAudioFile();

    public native int getAudioSamplerate();

    public native int getAudioBuf(short sampleOutput[], int maxSample);

    public native void rePlayAudioFile();

    public native int getAudioFileSize();
}
