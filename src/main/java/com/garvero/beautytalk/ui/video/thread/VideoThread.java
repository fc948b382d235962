package com.garvero.beautytalk.ui.video.thread;

import android.content.Context;
import android.os.HandlerThread;

/**
 * 视频通话工作线程: a looper thread on which the call work runs. MsApplication starts it once and
 * waits until its looper is ready.
 */
public class VideoThread extends HandlerThread {

    public VideoThread(Context context) {
        super("VideoThread");
    }

    /**
     * Blocks until the thread's looper is prepared.
     */
    public void waitUntilReady() {
        getLooper();
    }
}
