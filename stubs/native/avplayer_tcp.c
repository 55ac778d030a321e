/* Stand-in for the JieLi native library libavplayer_tcp (com.jieli.lib.stream.tools.StreamPlayer).
 * Plain: no player is created (playerNew answers false), so StreamPlayer gates every other call. */
#include <jni.h>
#define F(r, n) JNIEXPORT r JNICALL Java_com_jieli_lib_stream_tools_StreamPlayer_##n
F(jboolean, playerNew)(JNIEnv *e, jobject o) { return JNI_FALSE; }
F(jboolean, playerDestroy)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jboolean, playerConnect)(JNIEnv *e, jobject o, jint h, jstring p, jint fd) { return JNI_FALSE; }
F(jboolean, playerDisconnect)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jboolean, playerIsOpenBuffer)(JNIEnv *e, jobject o) { return JNI_FALSE; }
F(jboolean, playerIsPaused)(JNIEnv *e, jobject o) { return JNI_FALSE; }
F(jboolean, playerIsPlaying)(JNIEnv *e, jobject o) { return JNI_FALSE; }
F(void, playerSetPause)(JNIEnv *e, jobject o) { }
F(void, playerSetPlay)(JNIEnv *e, jobject o) { }
F(void, playerToggleBuffer)(JNIEnv *e, jobject o, jint open) { }
F(void, thumbnailClientRequestClose)(JNIEnv *e, jobject o) { }
F(jboolean, thumbnailClientRequestConnect)(JNIEnv *e, jobject o, jstring ip, jint port) { return JNI_FALSE; }
