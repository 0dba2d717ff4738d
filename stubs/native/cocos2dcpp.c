/* Stand-in for the game's native library libcocos2dcpp.so: each native method of PayCall and
 * OffersCall logs its name and arguments through android.util.Log (tag cocos2dcpp). */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
            "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "cocos2dcpp");
    jstring msg = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticIntMethod(env, log, info, tag, msg);
    (*env)->DeleteLocalRef(env, msg);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

static void log_ints(JNIEnv *env, const char *name, jint first, jint second) {
    char line[64];
    snprintf(line, sizeof line, "%s %d %d", name, first, second);
    log_line(env, line);
}

JNIEXPORT void JNICALL Java_wb_gc_candymeng_PayCall_nativeClearChargeList(JNIEnv *env, jclass cls) {
    log_line(env, "nativeClearChargeList");
}

JNIEXPORT void JNICALL Java_wb_gc_candymeng_PayCall_nativeAddChargeInfo(JNIEnv *env, jclass cls,
        jint type, jint coins) {
    log_ints(env, "nativeAddChargeInfo", type, coins);
}

JNIEXPORT void JNICALL Java_wb_gc_candymeng_PayCall_nativeSetFreegetSegment(JNIEnv *env,
        jclass cls, jstring segment) {
    char line[256];
    const char *text = segment ? (*env)->GetStringUTFChars(env, segment, NULL) : NULL;
    snprintf(line, sizeof line, "nativeSetFreegetSegment %s", text ? text : "null");
    if (text) {
        (*env)->ReleaseStringUTFChars(env, segment, text);
    }
    log_line(env, line);
}

JNIEXPORT void JNICALL Java_wb_gc_candymeng_PayCall_nativeAddCoin(JNIEnv *env, jclass cls,
        jint num, jint type) {
    log_ints(env, "nativeAddCoin", num, type);
}

JNIEXPORT void JNICALL Java_wb_gc_candymeng_OffersCall_nativeSetGiftEnabled(JNIEnv *env,
        jclass cls, jboolean flag) {
    log_line(env, flag ? "nativeSetGiftEnabled true" : "nativeSetGiftEnabled false");
}

JNIEXPORT void JNICALL Java_wb_gc_candymeng_OffersCall_nativeEndGame(JNIEnv *env, jclass cls) {
    log_line(env, "nativeEndGame");
}
