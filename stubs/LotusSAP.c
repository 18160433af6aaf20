/*
 * Stand-in for the native library LotusSAP, which starts the Lotus Notes and SAP clients.
 * Those clients are not here: each function reports its request as one line through
 * System.out and returns 0.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *what, jstring *args, int n)
{
    char line[1024];
    int len = snprintf(line, sizeof line, "%s", what);
    for (int i = 0; i < n && len < (int) sizeof line; i++) {
        const char *s = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
        len += snprintf(line + len, sizeof line - len, " %s", s ? s : "null");
        if (s) (*env)->ReleaseStringUTFChars(env, args[i], s);
    }
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outId = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outId);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT jint JNICALL Java_unnamed_ClassicLotusSAP_StartLotus(JNIEnv *env, jclass cls, jstring cfg)
{
    report(env, "StartLotus", &cfg, 1);
    return 0;
}

JNIEXPORT jint JNICALL Java_unnamed_ClassicLotusSAP_StartSap(JNIEnv *env, jclass cls, jstring server, jstring name, jstring language)
{
    jstring args[] = { server, name, language };
    report(env, "StartSap", args, 3);
    return 0;
}
