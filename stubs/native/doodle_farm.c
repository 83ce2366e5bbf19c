/* Stand-in for the native game, libdoodle-farm (the game itself is not part of this project).
 * Each native method of Game, MyGame and ConfigUpdater prints its name and arguments on Java's
 * System.out, so that runs and tests see what reached the game. */
#include <jni.h>
#include <stdio.h>

static void sayString(JNIEnv *env, jstring line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
		"(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, line);
}

static void say(JNIEnv *env, const char *line)
{
	sayString(env, (*env)->NewStringUTF(env, line));
}

static void sayInt(JNIEnv *env, const char *name, int value)
{
	char line[64];
	snprintf(line, sizeof line, "%s %d", name, value);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_Game_JavaAddExtraHints(JNIEnv *env, jclass c, jint hints)
{
	sayInt(env, "JavaAddExtraHints", hints);
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_Game_JavaDidDonation(JNIEnv *env, jclass c)
{
	say(env, "JavaDidDonation");
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_Game_JavaWallPaperSaved(JNIEnv *env, jclass c)
{
	say(env, "JavaWallPaperSaved");
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_Game_failedPurchaseCredits(JNIEnv *env, jclass c)
{
	say(env, "failedPurchaseCredits");
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_Game_successPurchaseCredits(JNIEnv *env, jclass c)
{
	say(env, "successPurchaseCredits");
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_Game_updateProcessingPayment(JNIEnv *env, jclass c, jboolean processing)
{
	say(env, processing ? "updateProcessingPayment true" : "updateProcessingPayment false");
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_MyGame_getUpdatePointsNative(JNIEnv *env, jclass c, jint points)
{
	sayInt(env, "getUpdatePointsNative", points);
}

JNIEXPORT void JNICALL Java_com_dalbelio_doodlefarm_ConfigUpdater_newResponseNative(JNIEnv *env, jclass c, jstring url, jstring config)
{
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring line = (*env)->NewStringUTF(env, "newResponseNative ");
	line = (*env)->CallObjectMethod(env, line, concat, url);
	line = (*env)->CallObjectMethod(env, line, concat, (*env)->NewStringUTF(env, " "));
	sayString(env, (*env)->CallObjectMethod(env, line, concat, config));
}
