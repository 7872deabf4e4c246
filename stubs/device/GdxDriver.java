package device;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GL thread and screen, under Robolectric, where no surface is ever
 * made and so nothing calls the game. It hands libGDX's AndroidGraphics a GL20 that draws nothing
 * (FakeGL20), calls onSurfaceCreated and onSurfaceChanged (which runs the game's create()), then
 * onDrawFrame about 60 times a second of real time, each frame followed by what the main thread
 * has queued (the billing and ads stand-ins answer there). Taps reach the game's view as
 * MotionEvents, in screen pixels, y downwards.
 */
public final class GdxDriver {
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    private final AndroidGraphics graphics;
    private final View view;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return method.getName().equals("glGetString") ? "OpenGL ES 2.0 stand-in" : FakeGL20.zero(method.getReturnType());
                }
            });

    public GdxDriver(AndroidApplication app) {
        graphics = (AndroidGraphics) app.getGraphics();
        view = graphics.getView();
        graphics.setGL20(FakeGL20.create()); // AndroidGraphics keeps a GL20 that is already set
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT); // the first call runs create(), then resize()
    }

    /** One frame: runnables posted to the game, Timer tasks, input, render; then the main thread's queue. */
    public void frame() {
        graphics.onDrawFrame(gl10);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Renders frames about 60 times a second until the condition holds; false when it still fails
     * after timeoutMillis. Real time, since libGDX, its Timer and the game's threads read the clock.
     */
    public boolean runUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) return false;
            frame();
            Thread.sleep(16); // not SystemClock.sleep: under Robolectric that only moves a fake clock
        }
        return true;
    }

    /** Renders frames for about the given real time. */
    public void run(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        }, millis + 1000);
    }

    /** A finger down and up at screen pixel (x, y), y downwards, each followed by a frame. */
    public void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        touch(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    private void touch(MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
