/*
 * Stand-in for the native recognizer libGraffiti, which can't be had: the nine JNI functions of
 * com.talbeza.graffiti.GraffitiCore over one recognizer's state. It ignores the template and
 * dictionary data and tells a few strokes apart by the direction from their first point to their
 * last: a tap is '.', rightward is ' ', downward is 'i' ('I' when shifted, '1' for numbers).
 */
#include <jni.h>
#include <stdlib.h>

#define MAX_POINTS 256
#define TAP 10
enum { MODE_NORMAL, MODE_SHIFT, MODE_CAPS_LOCK, MODE_PUNCTUATION, MODE_NUMERIC, MODE_EXTENDED,
       MODE_HIRAGANA, MODE_KATAKANA };

static int xs[MAX_POINTS], ys[MAX_POINTS];
static int count;
static int mode = MODE_NORMAL;
static jshort split_pos;

#define FN(name) JNICALL Java_com_talbeza_graffiti_GraffitiCore_alp_1stroke_1##name

JNIEXPORT jboolean FN(init)(JNIEnv *env, jobject self, jbyteArray dat, jbyteArray dic) {
    count = 0;
    mode = MODE_NORMAL;
    split_pos = 0;
    return dat != NULL && dic != NULL
        && (*env)->GetArrayLength(env, dat) > 0 && (*env)->GetArrayLength(env, dic) > 0;
}

JNIEXPORT jboolean FN(fini)(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}

JNIEXPORT jboolean FN(store_1point)(JNIEnv *env, jobject self, jint x, jint y) {
    if (count < MAX_POINTS) {
        xs[count] = x;
        ys[count] = y;
        count++;
    }
    return count == MAX_POINTS;
}

JNIEXPORT jcharArray FN(process)(JNIEnv *env, jobject self) {
    jchar c = 0;
    if (count > 0) {
        int dx = xs[count - 1] - xs[0], dy = ys[count - 1] - ys[0];
        if (abs(dx) < TAP && abs(dy) < TAP)
            c = '.';
        else if (dx > 0 && dx >= abs(dy))
            c = ' ';
        else if (dy > 0 && dy > abs(dx)) {
            if (mode == MODE_NUMERIC || (split_pos > 0 && xs[0] >= split_pos))
                c = '1';
            else if (mode == MODE_SHIFT || mode == MODE_CAPS_LOCK)
                c = 'I';
            else
                c = 'i';
        }
    }
    count = 0;
    jcharArray result = (*env)->NewCharArray(env, c ? 1 : 0);
    if (c) {
        (*env)->SetCharArrayRegion(env, result, 0, 1, &c);
        if (mode == MODE_SHIFT)
            mode = MODE_NORMAL;
    }
    return result;
}

JNIEXPORT jboolean FN(reset)(JNIEnv *env, jobject self) {
    count = 0;
    mode = MODE_NORMAL;
    return JNI_TRUE;
}

JNIEXPORT jint FN(get_1mode)(JNIEnv *env, jobject self) {
    return mode;
}

JNIEXPORT jboolean FN(set_1mode)(JNIEnv *env, jobject self, jint m) {
    if (m < MODE_NORMAL || m > MODE_KATAKANA)
        return JNI_FALSE;
    mode = m;
    return JNI_TRUE;
}

JNIEXPORT jshort FN(get_1split_1pos)(JNIEnv *env, jobject self) {
    return split_pos;
}

JNIEXPORT jboolean FN(set_1split_1pos)(JNIEnv *env, jobject self, jshort p) {
    if (p < 0)
        return JNI_FALSE;
    split_pos = p;
    return JNI_TRUE;
}
