// Stand-in for the device that hosts the app: starts an activity under Robolectric, gives libGDX's
// AndroidGraphics the renderer stand-in (GlStandIn) in place of a GL surface, steps frames, and feeds
// taps, drags, keys and typed text the way Android does (events dispatched to the GL view), so libGDX's
// input and the app's own touch handling run.
package com.obmebex.host;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeGame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import javax.microedition.khronos.opengles.GL10;

public final class HostDriver<T extends AndroidApplication> {
    public static final int WIDTH = 1200;
    public static final int HEIGHT = 800;

    private final ActivityController<T> controller;
    private final GL20 gl = GlStandIn.create();
    private final AndroidGraphics graphics;
    private JadeGame<?, ?> shown;

    private HostDriver(Class<T> type) {
        // The device's media player: every clip opens and lasts a tenth of a second.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The app's server (CoreConfig.serverUrl) is the stand-in, set before the app reads the address.
        GameServer.shared();
        controller = Robolectric.buildActivity(type).setup();
        graphics = (AndroidGraphics) controller.get().getGraphics();
        graphics.setGL20(gl);
        graphics.onSurfaceCreated((GL10) gl, null);
        graphics.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
    }

    public static <T extends AndroidApplication> HostDriver<T> start(Class<T> type) {
        return new HostDriver<>(type);
    }

    public T activity() {
        return controller.get();
    }

    /** Runs n frames, each after the main looper's due messages, ~1/60 s apart. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper();
            graphics.onDrawFrame((GL10) gl);
            sleep(16);
            JadeGame<?, ?> top = screen();
            if (top != null && top != shown) {
                System.out.println("screen: " + top.getClass().getSimpleName());
            }
            shown = top;
        }
    }

    /** The game on top of the screen stack, or null before the app has made its screen manager. */
    public JadeGame<?, ?> screen() {
        GameScreenManager manager = GameScreenManager.getInstance();
        return manager == null ? null : manager.getCurrentGame();
    }

    /** Runs frames for about the given seconds of real time. */
    public void run(float seconds) {
        frames(Math.max(1, Math.round(seconds * 60)));
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(6);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /**
     * Taps the entity at a point of it that nothing covers (its world's hit test), else at its
     * centre. World and screen points are one while the world is not zoomed.
     */
    public void tap(com.obmebex.gdx.entity.Entity entity) {
        com.obmebex.gdx.rad.RadWorld world = entity.getWorld();
        for (float y = entity.getY() + 5; world != null && y < Math.min(entity.getY() + entity.getHeight(), HEIGHT); y += 10) {
            for (float x = entity.getX() + 5; x < Math.min(entity.getX() + entity.getWidth(), WIDTH); x += 10) {
                if (world.getLayer().hit(x, y) == entity) {
                    tap(x, y);
                    return;
                }
            }
        }
        tap(entity.getCenterX(), entity.getCenterY());
    }

    public void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        frames(2);
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        frames(2);
    }

    /** Presses and releases an Android key (KeyEvent.KEYCODE_*). */
    public void key(int keyCode) {
        long now = SystemClock.uptimeMillis();
        view().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        view().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        frames(2);
    }

    public void type(String text) {
        view().dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        frames(2);
    }

    /** Pauses, stops and destroys the activity; libGDX waits for a frame meanwhile, so frames run aside. */
    public void finish() {
        Thread pump = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame((GL10) gl);
                sleep(5);
            }
        });
        pump.start();
        controller.pause().stop().destroy();
        pump.interrupt();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    private View view() {
        return graphics.getView();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
