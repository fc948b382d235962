// Stand-in for the Agora RTC SDK (io.agora.rtc.mediaio.MediaIO), which no registry here serves as
// a JVM-usable build: the frame formats and buffer types a custom video source names.
package io.agora.rtc.mediaio;

public class MediaIO {

    public enum PixelFormat {
        I420(1),
        NV21(3);

        private final int value;

        PixelFormat(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    /**
     * Only BYTE_ARRAY here; the Agora SDK also names byte-buffer and texture types.
     */
    public enum BufferType {
        BYTE_ARRAY(2);

        private final int value;

        BufferType(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
