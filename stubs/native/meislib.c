/* Stand-in for the app's missing native library meislib, which util/MsNativeUtils loads in its
   static block. The real library holds the app's keys and the Agora frame hooks.
   Key getters return an empty string: the keys stay hidden, none is decoded or made up.
   Frame hooks do nothing: there are no camera frames here. Only the natives the code calls. */
#include <jni.h>

#define KEY(name) JNIEXPORT jstring JNICALL Java_com_garvero_beautytalk_util_MsNativeUtils_##name(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, ""); }
KEY(qqAppid)
KEY(qqAppKey)
KEY(weChatAppid)
KEY(weChatAppSecret)
KEY(weiboAppKey)
KEY(weiboAppSecret)
KEY(weiboUrl)
KEY(youmengAppKey)
KEY(zhiChiAppKey)

JNIEXPORT jstring JNICALL Java_com_garvero_beautytalk_util_MsNativeUtils_getAgoraAppId(JNIEnv *env, jobject self, jboolean live) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_garvero_beautytalk_util_MsNativeUtils_registerVideoFrameObserver(JNIEnv *env, jobject self, jobject listener, jboolean needRotate) {}
JNIEXPORT void JNICALL Java_com_garvero_beautytalk_util_MsNativeUtils_unregisterVideoFrameObserver(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_com_garvero_beautytalk_util_MsNativeUtils_screenShotRemote(JNIEnv *env, jobject self, jboolean enable) {}
JNIEXPORT void JNICALL Java_com_garvero_beautytalk_util_MsNativeUtils_screenShotLocal(JNIEnv *env, jobject self, jboolean enable) {}
