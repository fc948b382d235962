// Stand-in for the Agora RTC SDK (io.agora.rtc.video.VideoCanvas), which no registry here serves
// as a JVM-usable build: a plain holder of the view, render mode and uid given to the engine.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
