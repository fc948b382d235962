/*
 * An abstract IVideoSource base for texture camera capture. The engine supplies its consumer
 * through onInitialize, and onStart calls startCapture, which subclasses can override.
 * switchCamera only flips facingFront, and getBufferType is left to subclasses.
 */
package com.garvero.beautytalk.ui.video.rtc;

import android.content.Context;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * 摄像头纹理采集: the video source that captures width x height camera textures and hands them to the
 * engine's consumer; subclasses name the buffer type. There is no camera device here: capture
 * starts and stops but delivers no frames.
 */
public abstract class CameraVideoSource implements IVideoSource {

    protected final Context context;
    /**
     * The capture size in pixels, fixed at construction.
     */
    protected final int width;
    protected final int height;
    protected IVideoFrameConsumer consumer;
    /**
     * The camera in use: true for the front camera, where capture starts.
     */
    public boolean facingFront = true;

    public CameraVideoSource(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        // onStart always reports success whatever startCapture does, since startCapture returns
        // nothing.
        startCapture();
        return true;
    }

    public void startCapture() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Turns to the other camera.
     */
    public void switchCamera() {
        // Only the flag flips here: starting from the front camera, one call selects the rear
        // camera and a second call returns to the front.
        facingFront = !facingFront;
    }
}
