/*
 * The native library x_y_z that util.APIclientData loads in its static block.
 * No Java class declares a native method, so it exports none; it only tells the VM
 * which JNI version it speaks when it is loaded.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
