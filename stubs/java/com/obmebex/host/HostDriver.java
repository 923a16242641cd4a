// Stand-in for the device that hosts the app: starts an activity under Robolectric, gives libGDX's
// AndroidGraphics the renderer stand-in (GlStandIn) in place of a GL surface, steps frames, and feeds
// taps, drags, keys and typed text the way Android does (events dispatched to the GL view), so libGDX's
// input and the app's own touch handling run.
package com.obmebex.host;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.qon.type.PickDiffQuestion;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.qon.type.drag.DragClassifyQuestion;
import com.obmebex.lib.assessment.qon.type.drag.DragMatchQuestion;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;

import common.base.gdx.data.AppStorage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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

    /** A fresh install: the app's store opens the new app's preferences when it is next read. */
    public static void freshInstall() throws ReflectiveOperationException {
        Field preferences = AppStorage.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(AppStorage.local, null);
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

    /** Runs frames until a screen of the type is on top (at most 600), then a second more; fails if none came. */
    public JadeGame<?, ?> reach(Class<?> screen) {
        for (int frame = 0; frame < 600 && !screen.isInstance(screen()); frame++) {
            frames(1);
        }
        if (!screen.isInstance(screen())) {
            throw new AssertionError("not shown: " + screen.getSimpleName() + ", on " + screen());
        }
        run(1);
        return screen();
    }

    /**
     * Shows the question as a practice of the topic does once its fetch hands it on, after the
     * subject home is up; runs until a screen of the type is on top, then two seconds more.
     */
    public JadeGame<?, ?> practise(String topic, QonGameInfo info, Class<?> screen) {
        for (int f = 0; f < 600 && !(screen() instanceof UiSubjectGame); f++) {
            frames(1);
        }
        SessionData session = new SessionData();
        SessionManager.getInstance().setCurrentSession(session);
        session.startPractice(topic, info);
        session.nextQuestion();
        Gdx.app.postRunnable(() -> QuestionLauncher.getInstance().loadQuestionAsync(info,
                game -> QuestionLauncher.getInstance().showQuestion(game, 0, 0)));
        for (int f = 0; f < 900 && !screen.isInstance(screen()); f++) {
            frames(1);
        }
        run(2);
        return screen();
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

    /** Presses and releases an Android key (KeyEvent.KEYCODE_*) on the window, which hands it to the focused view. */
    public void key(int keyCode) {
        long now = SystemClock.uptimeMillis();
        View window = activity().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        frames(2);
    }

    public void type(String text) {
        view().dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        frames(2);
    }

    /** Pauses, stops and destroys the activity; libGDX waits for a frame meanwhile, so frames run aside. */
    public void finish() {
        pumped(() -> controller.pause().stop().destroy());
    }

    /** What the home key and coming back do: the activity pauses, then resumes. */
    public void pauseAndResume() {
        pumped(() -> controller.pause().resume());
        frames(2);
    }

    /**
     * The input that a question's own entities set when the child gives its right answer: one of a
     * drag.match's accepted pairings, the first pick of each area of a pick.diff, for each class of a
     * drag.classify an item that goes to its box, else the answer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void answerRightly(QuestionValidation question) {
        if (question instanceof DragMatchQuestion) {
            question.setInput(((DragMatchQuestion) question).getFirstPair());
        } else if (question instanceof PickDiffQuestion) {
            String[][] answer = ((PickDiffQuestion) question).getAnswer();
            String[] input = new String[answer.length];
            for (int i = 0; i < answer.length; i++) {
                input[i] = answer[i][0];
            }
            question.setInput(input);
        } else if (question instanceof DragClassifyQuestion) {
            DragClassifyQuestion classify = (DragClassifyQuestion) question;
            HashMap<String, String> input = new HashMap<String, String>();
            for (Map.Entry<String, String> pair : classify.getAnswer().entrySet()) {
                for (Map.Entry<String, String> box : classify.getEntityContainerMap().entrySet()) {
                    if (box.getValue().equals(pair.getValue())) {
                        input.put(pair.getKey(), box.getKey());
                    }
                }
            }
            question.setInput(input);
        } else {
            question.setInput(question.getAnswer());
        }
    }

    private void pumped(Runnable lifecycle) {
        Thread pump = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame((GL10) gl);
                sleep(5);
            }
        });
        pump.start();
        lifecycle.run();
        pump.interrupt();
        try {
            pump.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
