// Stand-in for FaceUnity's renderer (com.faceunity.FURenderer, from FaceUnity's demo module over
// its native "nama" SDK). No registry here serves it; it needs the native library, a GL context
// and a licence. Plain: nothing is rendered, and no frame is reported as drawn.
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;

public class FURenderer implements OnFUControlListener {

    public interface OnSystemErrorListener {
        void onSystemError(String error);
    }

    public static void initFURenderer(Context context) {
    }

    private FURenderer() {
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceDestroyed() {
    }

    /**
     * Filters an NV21 frame in place; returns the texture drawn to, 0 here (nothing drawn).
     */
    public int onDrawFrame(byte[] img, int width, int height) {
        return 0;
    }

    /**
     * Draws a texture and reads the result back into readBackImage; returns the texture drawn to
     * (positive), 0 here (nothing drawn).
     */
    public int onDrawFrame(int texId, int width, int height, byte[] readBackImage) {
        return 0;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder inputTextureType(int type) {
            return this;
        }

        public Builder createEGLContext(boolean create) {
            return this;
        }

        public Builder needReadBackImage(boolean need) {
            return this;
        }

        public Builder setNeedFaceBeauty(boolean need) {
            return this;
        }

        public Builder setOnSystemErrorListener(OnSystemErrorListener listener) {
            return this;
        }

        public Builder defaultEffect(Effect effect) {
            return this;
        }

        /**
         * Every Builder setting is ignored in this stub, so the renderer is the same whatever was
         * chosen; FaceUnity's builder keeps them for rendering.
         */
        public FURenderer build() {
            return new FURenderer();
        }
    }
}
