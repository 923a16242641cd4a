// Stand-in for Android's javax.microedition.khronos.egl.EGLContext, whose android-all version binds the
// native EGL. getEGL() hands out an EGL10 that has one display, one matching config and no surface:
// enough for libGDX's AndroidGraphics to start on the renderer stand-in (GlStandIn).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {
    private static final EGLContext CURRENT = new EGLContext() {
        public javax.microedition.khronos.opengles.GL getGL() {
            // This context gives null for its GL, unlike Android's context, which hands back a GL
            // object.
            return null;
        }
    };
    private static final EGLConfig CONFIG = new EGLConfig() { };
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetCurrentContext":
                    case "eglCreateContext":
                        return CURRENT;
                    case "eglChooseConfig":
                    case "eglGetConfigs":
                        EGLConfig[] configs = (EGLConfig[]) args[args.length - 3];
                        if (configs != null && configs.length > 0) configs[0] = CONFIG;
                        if (args[args.length - 1] != null) ((int[]) args[args.length - 1])[0] = 1;
                        return true;
                    case "eglGetConfigAttrib":
                        ((int[]) args[3])[0] = attribute((Integer) args[2]);
                        return true;
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    case "eglQueryString":
                        return "";
                    case "eglGetDisplay":
                    case "eglGetCurrentDisplay":
                        // Every display asked for is EGL_NO_DISPLAY in this stub, unlike Android,
                        // where eglGetDisplay of the default display gives a real display handle.
                        return EGL10.EGL_NO_DISPLAY;
                    case "eglGetCurrentSurface":
                        return EGL10.EGL_NO_SURFACE;
                    default:
                        // Any other boolean call reports success without doing anything.
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();

    /** An RGBA8888 config with a 16-bit depth buffer and no multisampling. */
    private static int attribute(int name) {
        switch (name) {
            case EGL10.EGL_RED_SIZE:
            case EGL10.EGL_GREEN_SIZE:
            case EGL10.EGL_BLUE_SIZE:
            case EGL10.EGL_ALPHA_SIZE:
                return 8;
            case EGL10.EGL_DEPTH_SIZE:
                return 16;
            default:
                return 0;
        }
    }
}
