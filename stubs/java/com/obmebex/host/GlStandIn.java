// Stand-in for the renderer: the device's OpenGL ES 2.0, which Robolectric cannot give. Every call is a
// no-op; ids are non-zero and fresh, shaders compile and programs link, so libGDX's SpriteBatch, textures,
// meshes and frame buffers can be created and used without a GPU. Nothing is drawn.
package com.obmebex.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;

public final class GlStandIn {
    private static int nextId = 1;

    private GlStandIn() {
    }

    /** A GL20 that is also the GL10 that Android hands to GLSurfaceView.Renderer. */
    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GlStandIn.class.getClassLoader(),
                new Class<?>[] {GL20.class, javax.microedition.khronos.opengles.GL10.class},
                (proxy, method, args) -> answer(method.getName(), method.getReturnType(), args));
    }

    private static synchronized Object answer(String name, Class<?> type, Object[] args) {
        switch (name) {
            case "glGetString":
                return ((Integer) args[0]) == GL20.GL_VERSION ? "OpenGL ES 2.0" : "stand-in";
            case "glGetError":
                return GL20.GL_NO_ERROR;
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "glGetShaderiv":
            case "glGetProgramiv":
                int pname = (Integer) args[1];
                put(args[2], pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
                return null;
            case "glGetIntegerv":
                put(args[1], ((Integer) args[0]) == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 16);
                return null;
            case "glGenBuffers":
            case "glGenTextures":
            case "glGenFramebuffers":
            case "glGenRenderbuffers":
                IntBuffer ids = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, nextId++);
                return null;
            case "glGetShaderInfoLog":
            case "glGetProgramInfoLog":
                return "";
            case "glGetUniformLocation":
            case "glGetAttribLocation":
                return 0;
            default:
                if (type == int.class) return nextId++;
                if (type == boolean.class) return true;
                if (type == float.class) return 0f;
                if (type == String.class) return "";
                return null;
        }
    }

    private static void put(Object buffer, int value) {
        if (buffer instanceof IntBuffer) {
            IntBuffer ints = (IntBuffer) buffer;
            ints.put(ints.position(), value);
        } else if (buffer instanceof Buffer) {
            ((java.nio.FloatBuffer) buffer).put(((Buffer) buffer).position(), value);
        }
    }
}
