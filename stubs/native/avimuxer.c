/* Stand-in for the JieLi native library libavimuxer (com.jieli.lib.stream.tools.AVIStreamer).
 * Plain: no muxer handle; every call answers false. */
#include <jni.h>
#define F(r, n) JNIEXPORT r JNICALL Java_com_jieli_lib_stream_tools_AVIStreamer_##n
F(jlong, nativeNew)(JNIEnv *e, jobject o) { return 0; }
F(jboolean, nativeInitId)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jboolean, nativeRelease)(JNIEnv *e, jobject o, jlong h) { return JNI_TRUE; }
F(jboolean, nativeConfigureAudio)(JNIEnv *e, jobject o, jlong h, jint c, jint b, jint f) { return JNI_FALSE; }
F(jboolean, nativeConfigureVideo)(JNIEnv *e, jobject o, jlong h, jint f, jint w, jint hh) { return JNI_FALSE; }
F(jboolean, nativeSetFilePath)(JNIEnv *e, jobject o, jlong h, jstring p) { return JNI_FALSE; }
F(jboolean, nativeSetDurationAndSize)(JNIEnv *e, jobject o, jlong h, jlong d, jint s) { return JNI_FALSE; }
F(jboolean, nativeAddData)(JNIEnv *e, jobject o, jlong h, jint t, jbyteArray b, jint l) { return JNI_FALSE; }
F(jboolean, nativeStartRecording)(JNIEnv *e, jobject o, jlong h) { return JNI_FALSE; }
F(jboolean, nativeStopRecording)(JNIEnv *e, jobject o, jlong h) { return JNI_FALSE; }
