package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the phone's GPU: a GL20 that draws nothing. Every call returns 0, false or null,
 * except that objects get handles, shaders compile, programs link (with no active attributes or
 * uniforms) and framebuffers are complete, so that libGDX's SpriteBatch, textures and fonts load.
 */
public final class FakeGL20 implements InvocationHandler {
    private int nextHandle = 1;

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new FakeGL20());
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
            case "glGenFramebuffer": case "glGenRenderbuffer":
                return nextHandle++;
            case "glGetShaderiv": case "glGetProgramiv": {
                int pname = (Integer) args[1];
                // Real GL reports actual compile and link status; here every other parameter reads
                // 1 and both counts 0.
                boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
                ((IntBuffer) args[2]).put(0, count ? 0 : 1);
                return null;
            }
            case "glGetShaderInfoLog": case "glGetProgramInfoLog":
                return "";
            case "glGetString":
                return "OpenGL ES 2.0 stand-in";
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            default:
                return zero(method.getReturnType());
        }
    }

    static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        return null;
    }
}
