// Stand-in for the GPU under Robolectric: shaders compile and programs link, other queries answer
// 0, and the version string is that of OpenGL ES 2.0, so that libGDX builds its batches, textures
// and fonts.
package com.ads.gps.plane.device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GpuShadow extends ShadowGLES20 {

  @Implementation
  protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
    params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
  }

  @Implementation
  protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
    params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
  }

  @Implementation
  protected static String glGetString(int name) {
    return "OpenGL ES 2.0";
  }
}
