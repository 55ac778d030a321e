/* Stand-in for the JieLi native library libav_stream (com.jieli.lib.stream.tools.AVPlayer).
 * Plain: the live-stream player gets no handle and receives no frames. */
#include <jni.h>
#define F(r, n) JNIEXPORT r JNICALL Java_com_jieli_lib_stream_tools_AVPlayer_##n
F(jboolean, initNativeID)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jlong, DVPlayerNew)(JNIEnv *e, jobject o, jint ch, jint q, jstring ip, jint port) { return 0; }
F(void, DVPlayerDestroy)(JNIEnv *e, jobject o, jlong h) { }
F(void, DVPlayerStartProcess)(JNIEnv *e, jobject o, jlong h) { }
F(jboolean, setQueueMaxElemsNumber)(JNIEnv *e, jobject o, jlong h, jint t, jint s, jint d) { return JNI_TRUE; }
