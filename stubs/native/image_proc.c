/* Stand-in for the JieLi native library libimage_proc (com.jieli.lib.stream.tools.ContrastCompress).
 * Plain: nativeInit answers 0, so ContrastCompress returns false without further native calls. */
#include <jni.h>
#define F(r, n) JNIEXPORT r JNICALL Java_com_jieli_lib_stream_tools_ContrastCompress_##n
F(jlong, nativeInit)(JNIEnv *e, jobject o, jint w, jint h, jint f, jint q, jint l) { return 0; }
F(jboolean, nativeRelease)(JNIEnv *e, jobject o, jlong h) { return JNI_TRUE; }
F(jboolean, nativeCompressProcess)(JNIEnv *e, jobject o, jlong h, jobject b) { return JNI_FALSE; }
F(jboolean, nativeSetStrength)(JNIEnv *e, jobject o, jlong h, jint l) { return JNI_FALSE; }
F(jboolean, nativeUpdateLightLevel)(JNIEnv *e, jobject o, jlong h, jint l) { return JNI_FALSE; }
