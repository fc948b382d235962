// Stand-in for the Agora RTC SDK (io.agora.rtc.mediaio.IVideoSource), which no registry here
// serves as a JVM-usable build: the custom video source the app gives RtcEngine.setVideoSource.
// The stand-in engine keeps the source but never starts it (no camera, no frames).
package io.agora.rtc.mediaio;

public interface IVideoSource {

    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    int getBufferType();
}
