package com.google.android.gles_jni;

/**
 * Stand-in for the phone's GL binding: EGL10's static init builds an EGLContextImpl, which makes a
 * GLImpl, and android-all's runs native code that a JVM can't load. Never used beyond that.
 */
public class GLImpl {
}
