// Stand-in for android-all's EGLContext, whose native class set-up can't run on the JVM: it hands
// out an EGL10 that does nothing (false, 0 or null for every call) but report one config that
// suits OpenGL ES 2.0.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
  private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
      EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
      (proxy, method, args) -> {
        if (method.getName().equals("eglChooseConfig")) {
          ((int[]) args[4])[0] = 1;
          return Boolean.TRUE;
        }
        return method.getReturnType() == boolean.class ? Boolean.FALSE
            : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
      });

  public static EGL getEGL() {
    return EGL_INSTANCE;
  }

  public abstract GL getGL();
}
