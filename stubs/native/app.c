/* Stand-in for the native library "app" loaded by io.ixrefen.app.api.NativeApi: returns no key (an empty string). */
#include <jni.h>
#define EMPTY(name) JNIEXPORT jstring JNICALL Java_io_ixrefen_app_api_NativeApi_##name(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
EMPTY(stringFromJNI)
EMPTY(getKey)
EMPTY(getSpeedCam)
