/*
 * Stand-in for the native packet codec "sydalix-narwal" that KdPacket loads (the original
 * library is not part of the project). It builds and parses the KdPacket wire form:
 *
 *   offset 0  int32  size of the whole packet, header included
 *   offset 4  int16  session id
 *   offset 6  uint8  flags: bit 0 start, bit 1 update, bit 2 end
 *   offset 7  int8   type
 *   offset 8         payload (size - 8 bytes)
 *
 * All fields are little-endian, the layout that KdPacket(byte[], byte[]) reads. Parsed packets
 * are built through that constructor, so Java and native read the header the same way.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

#define HEADER_SIZE 8

static void put_le32(uint8_t *p, int32_t v) {
    uint32_t u = (uint32_t) v;
    p[0] = u & 0xff; p[1] = (u >> 8) & 0xff; p[2] = (u >> 16) & 0xff; p[3] = (u >> 24) & 0xff;
}

static int32_t get_le32(const uint8_t *p) {
    return (int32_t) ((uint32_t) p[0] | (uint32_t) p[1] << 8 | (uint32_t) p[2] << 16 | (uint32_t) p[3] << 24);
}

static jint int_field(JNIEnv *env, jclass cls, jobject obj, const char *name) {
    return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"));
}

/* Writes the header and payload of packet into the direct buffer out (capacity >= size). */
JNIEXPORT jboolean JNICALL
Java_com_sydalix_camera_communicate_base_KdPacket_nativeGetTransportBuffer(JNIEnv *env, jclass cls,
                                                                          jobject packet, jobject out) {
    uint8_t *dst = (*env)->GetDirectBufferAddress(env, out);
    jlong cap = (*env)->GetDirectBufferCapacity(env, out);
    jint size = int_field(env, cls, packet, "size");
    if (dst == NULL || size < HEADER_SIZE || cap < size) {
        return JNI_FALSE;
    }
    jshort session = (*env)->GetShortField(env, packet, (*env)->GetFieldID(env, cls, "sessionId", "S"));
    put_le32(dst, size);
    dst[4] = (uint16_t) session & 0xff;
    dst[5] = ((uint16_t) session >> 8) & 0xff;
    dst[6] = (int_field(env, cls, packet, "start") & 1)
             | (int_field(env, cls, packet, "update") & 1) << 1
             | (int_field(env, cls, packet, "end") & 1) << 2;
    dst[7] = (uint8_t) int_field(env, cls, packet, "type");

    jlong len = size - HEADER_SIZE;
    if (len == 0) {
        return JNI_TRUE;
    }
    jobject data = (*env)->GetObjectField(env, packet,
                                          (*env)->GetFieldID(env, cls, "data", "Ljava/nio/ByteBuffer;"));
    const uint8_t *src = data == NULL ? NULL : (*env)->GetDirectBufferAddress(env, data);
    if (src == NULL || (*env)->GetDirectBufferCapacity(env, data) < len) {
        return JNI_FALSE;
    }
    memcpy(dst + HEADER_SIZE, src, (size_t) len);
    return JNI_TRUE;
}

/* Builds a KdPacket from the bytes at the start of a direct buffer; with_body false skips the payload. */
static jobject parse(JNIEnv *env, jclass cls, jobject in, int with_body) {
    const uint8_t *src = (*env)->GetDirectBufferAddress(env, in);
    jlong cap = (*env)->GetDirectBufferCapacity(env, in);
    if (src == NULL || cap < HEADER_SIZE) {
        return NULL;
    }
    jint size = get_le32(src);
    if (size < HEADER_SIZE || (with_body && size > cap)) {
        return NULL;
    }
    jbyteArray header = (*env)->NewByteArray(env, HEADER_SIZE);
    (*env)->SetByteArrayRegion(env, header, 0, HEADER_SIZE, (const jbyte *) src);
    jbyteArray body = NULL;
    if (with_body) {
        body = (*env)->NewByteArray(env, size - HEADER_SIZE);
        (*env)->SetByteArrayRegion(env, body, 0, size - HEADER_SIZE, (const jbyte *) (src + HEADER_SIZE));
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([B[B)V");
    return (*env)->NewObject(env, cls, ctor, header, body);
}

JNIEXPORT jobject JNICALL
Java_com_sydalix_camera_communicate_base_KdPacket_nativeParseFromData(JNIEnv *env, jclass cls, jobject in) {
    return parse(env, cls, in, 1);
}

JNIEXPORT jobject JNICALL
Java_com_sydalix_camera_communicate_base_KdPacket_nativeParsePacketHeader(JNIEnv *env, jclass cls, jobject in) {
    return parse(env, cls, in, 0);
}
