/*
 * Stand-in for the card reader's driver library libHC_ICRF (the natives of com.fendaVel.Reader).
 * No reader is attached here: a card lies on the reader when the Java system property
 * "hc_icrf.card" holds its 4-byte UID in hex. Only the natives that the app reaches are here:
 * rf_request_c, rf_anticoll_c and rf_select_c, with the driver's codes -21 (no card), -27
 * (anticollision failed) and -28 (select failed).
 */
#include <jni.h>
#include <stdio.h>

/* Reads the UID of the card on the reader into uid; returns 1 when there is one. */
static int card_uid(JNIEnv *env, unsigned char uid[4]) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "hc_icrf.card"));
    if (value == NULL) {
        return 0;
    }
    const char *hex = (*env)->GetStringUTFChars(env, value, NULL);
    int n = 0;
    while (n < 4 && sscanf(hex + 2 * n, "%2hhx", &uid[n]) == 1) {
        n++;
    }
    (*env)->ReleaseStringUTFChars(env, value, hex);
    return n == 4;
}

JNIEXPORT jshort JNICALL Java_com_fendaVel_Reader_rf_1request_1c(JNIEnv *env, jobject self, jbyte mode) {
    unsigned char uid[4];
    return card_uid(env, uid) ? 0 : -21;
}

JNIEXPORT jshort JNICALL Java_com_fendaVel_Reader_rf_1anticoll_1c(JNIEnv *env, jobject self, jbyte length,
        jbyteArray data) {
    unsigned char uid[4];
    if (!card_uid(env, uid)) {
        return -27;
    }
    (*env)->SetByteArrayRegion(env, data, 0, 4, (const jbyte *) uid);
    return 0;
}

/* Selects the card whose UID is given: -28 when that card is not on the reader. */
JNIEXPORT jshort JNICALL Java_com_fendaVel_Reader_rf_1select_1c(JNIEnv *env, jobject self, jbyteArray sak) {
    unsigned char uid[4];
    jbyte given[4];
    if (!card_uid(env, uid)) {
        return -28;
    }
    (*env)->GetByteArrayRegion(env, sak, 0, 4, given);
    for (int i = 0; i < 4; i++) {
        if ((unsigned char) given[i] != uid[i]) {
            return -28;
        }
    }
    return 0;
}
