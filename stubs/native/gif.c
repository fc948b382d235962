/* Stand-in for android-gif-drawable's native decoder libpl_droidsonroids_gif: the served AAR carries it only
   for Android devices, so it cannot load on the host where the app runs. A plain stand-in: opening reads the
   GIF header (a file that is not a GIF is refused with the library's GifIOException), width and height come
   from it, one frame of 100 ms, and rendering draws nothing (no frames here). */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>
#include <stdint.h>

typedef struct { int width, height, loops; } Gif;

#define NAME(f) Java_pl_droidsonroids_gif_GifInfoHandle_##f

static jlong fail(JNIEnv *env) {
    jclass c = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", "(ILjava/lang/String;)V");
    /* 103: giflib's D_GIF_ERR_NOT_GIF_FILE */
    (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, c, m, 103, NULL));
    return 0;
}

static jlong gif_open(JNIEnv *env, const unsigned char *h, long n) {
    if (n < 10 || memcmp(h, "GIF8", 4) != 0) return fail(env);
    Gif *g = calloc(1, sizeof(Gif));
    g->width = h[6] | h[7] << 8;
    g->height = h[8] | h[9] << 8;
    return (jlong) (intptr_t) g;
}

#define GIF(p) ((Gif *) (intptr_t) (p))

JNIEXPORT jlong JNICALL NAME(openByteArray)(JNIEnv *env, jclass c, jbyteArray bytes) {
    unsigned char h[10] = {0};
    jsize n = (*env)->GetArrayLength(env, bytes);
    (*env)->GetByteArrayRegion(env, bytes, 0, n < 10 ? n : 10, (jbyte *) h);
    return gif_open(env, h, n);
}

JNIEXPORT jlong JNICALL NAME(openStream)(JNIEnv *env, jclass c, jobject in) {
    jmethodID read = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, in), "read", "([BII)I");
    jbyteArray buf = (*env)->NewByteArray(env, 10);
    int n = 0;
    while (n < 10) {
        jint r = (*env)->CallIntMethod(env, in, read, buf, n, 10 - n);
        if ((*env)->ExceptionCheck(env) || r <= 0) break;
        n += r;
    }
    (*env)->ExceptionClear(env);
    unsigned char h[10] = {0};
    (*env)->GetByteArrayRegion(env, buf, 0, n, (jbyte *) h);
    return gif_open(env, h, n);
}

JNIEXPORT jlong JNICALL NAME(openFile)(JNIEnv *env, jclass c, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    unsigned char h[10] = {0};
    long n = f ? (long) fread(h, 1, 10, f) : 0;
    if (f) fclose(f);
    return gif_open(env, h, n);
}

JNIEXPORT jlong JNICALL NAME(renderFrame)(JNIEnv *env, jclass c, jlong g, jobject bitmap) { return -1; }
JNIEXPORT void JNICALL NAME(free)(JNIEnv *env, jclass c, jlong g) { free(GIF(g)); }
JNIEXPORT jboolean JNICALL NAME(reset)(JNIEnv *env, jclass c, jlong g) { return JNI_TRUE; }
JNIEXPORT void JNICALL NAME(setSpeedFactor)(JNIEnv *env, jclass c, jlong g, jfloat f) { }
JNIEXPORT jint JNICALL NAME(getLoopCount)(JNIEnv *env, jclass c, jlong g) { return GIF(g)->loops; }
JNIEXPORT void JNICALL NAME(setLoopCount)(JNIEnv *env, jclass c, jlong g, jchar n) { GIF(g)->loops = n; }
JNIEXPORT jint JNICALL NAME(getDuration)(JNIEnv *env, jclass c, jlong g) { return 100; }
JNIEXPORT jint JNICALL NAME(getCurrentPosition)(JNIEnv *env, jclass c, jlong g) { return 0; }
JNIEXPORT void JNICALL NAME(saveRemainder)(JNIEnv *env, jclass c, jlong g) { }
JNIEXPORT jlong JNICALL NAME(restoreRemainder)(JNIEnv *env, jclass c, jlong g) { return -1; }
JNIEXPORT jlong JNICALL NAME(getAllocationByteCount)(JNIEnv *env, jclass c, jlong g) { return 0; }
JNIEXPORT jint JNICALL NAME(getNativeErrorCode)(JNIEnv *env, jclass c, jlong g) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentFrameIndex)(JNIEnv *env, jclass c, jlong g) { return 0; }
JNIEXPORT jint JNICALL NAME(getCurrentLoop)(JNIEnv *env, jclass c, jlong g) { return 0; }
JNIEXPORT jboolean JNICALL NAME(isAnimationCompleted)(JNIEnv *env, jclass c, jlong g) { return JNI_FALSE; }
JNIEXPORT jint JNICALL NAME(getFrameDuration)(JNIEnv *env, jclass c, jlong g, jint i) { return 100; }
JNIEXPORT void JNICALL NAME(setOptions)(JNIEnv *env, jclass c, jlong g, jchar s, jboolean o) { }
JNIEXPORT jint JNICALL NAME(getWidth)(JNIEnv *env, jclass c, jlong g) { return GIF(g)->width; }
JNIEXPORT jint JNICALL NAME(getHeight)(JNIEnv *env, jclass c, jlong g) { return GIF(g)->height; }
JNIEXPORT jint JNICALL NAME(getNumberOfFrames)(JNIEnv *env, jclass c, jlong g) { return 1; }
JNIEXPORT jboolean JNICALL NAME(isOpaque)(JNIEnv *env, jclass c, jlong g) { return JNI_FALSE; }
