/*
 * An IVideoSource for the engine's custom video input. The engine calls onInitialize with its
 * frame consumer, then onStart and onStop, and it asks getBufferType for the frame format, which
 * comes straight from the capture parameters given at construction.
 */
package com.garvero.beautytalk.ui.video.rtc;

import android.content.Context;

import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * 摄像头采集: the video source that hands camera frames, in the buffer type of its capture
 * parameters, to the engine's consumer. There is no camera device here: the source starts and
 * stops but delivers no frames.
 */
public class CameraSource implements IVideoSource {

    protected final Context context;
    protected final CaptureParameters params;
    /**
     * Null until onInitialize hands over the engine's consumer, which is where frames would be
     * pushed.
     */
    protected IVideoFrameConsumer consumer;
    protected boolean frontCamera = true;

    public CameraSource(Context context, CaptureParameters params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Takes effect on the next start.
     */
    public void setCameraFacing(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        // Returning true reports to the engine that set-up succeeded.
        return true;
    }

    @Override
    public boolean onStart() {
        return true;
    }

    @Override
    public void onStop() {
    }

    @Override
    public int getBufferType() {
        return params.bufferType;
    }
}
