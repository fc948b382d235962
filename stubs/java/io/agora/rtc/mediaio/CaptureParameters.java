// Stand-in for the Agora RTC SDK (io.agora.rtc.mediaio.CaptureParameters), which no registry here
// serves as a JVM-usable build: the capture size, rate and frame format of a custom video source.
package io.agora.rtc.mediaio;

public class CaptureParameters {
    public int width;
    public int height;
    public int fps;
    public int pixelFormat;
    public int bufferType;
}
