// Stand-in for android-all's EGLContextImpl, whose native class set-up can't run on the JVM: a
// context without GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
  long mEGLContext;

  public EGLContextImpl(long context) {
    mEGLContext = context;
  }

  @Override
  public GL getGL() {
    return null;
  }
}
