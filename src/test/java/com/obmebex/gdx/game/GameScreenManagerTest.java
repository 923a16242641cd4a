/*
 * Drives GameScreenManager through stack operations and checks both the resulting stack of games
 * and the order of lifecycle calls it makes on them. TestGame appends each lifecycle call to the
 * shared `log` and finishes transitions at once. Stack changes settle only over update frames, so
 * `assertStack` pumps several frames before it compares. The last test shows that a load requested
 * from another thread reports only when the manager next updates on the calling thread.
 */
package com.obmebex.gdx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameScreenManagerTest {

    /**
     * JUnit creates a fresh instance for each test, so every test starts with an empty log and a
     * new manager. tearDown disposes the manager.
     */
    private final List<String> log = new ArrayList<String>();
    private final GameScreenManager manager = new GameScreenManager();

    @After
    public void tearDown() {
        manager.dispose();
    }

    /** Records the calls the manager makes; its transitions finish at once. */
    private class TestGame extends JadeGame<Object, JadeAsset> {
        final String name;

        TestGame(String name) {
            this.name = name;
        }

        public Object getWorld() { return null; }
        public JadeAsset getAsset() { return null; }
        public void load() { log.add(name + ".load"); }
        public void create() { log.add(name + ".create"); }
        public void dispose() { log.add(name + ".dispose"); }
        public void enter() { log.add(name + ".enter"); }
        /**
         * Calls onFinished synchronously, so a switch between games completes within the same
         * update.
         */
        public void transition(JadeGame<?, ?> from, JadeGame<?, ?> to, Runnable onFinished) { onFinished.run(); }
        public void start() { log.add(name + ".start"); }
        public void leave() { log.add(name + ".leave"); }
        public void update(float delta) { }
        public void draw(Batch batch) { }
        public void touch(int type, int screenX, int screenY, int pointer) { }
        public void pause() { }
        public void resume() { }
        public void resize(int width, int height) { }
    }

    /** Runs a few frames, one per waiting load, then checks the stack, bottom first. */
    private void assertStack(JadeGame<?, ?>... games) {
        // Five frames let up to five queued loads finish before the stack is read.
        for (int frame = 0; frame < 5; frame++) {
            manager.update(0);
        }
        assertEquals(Arrays.asList(games), manager.getGames());
    }

    @Test
    public void backLandsOnTheScreenThatStartedTheSequence() {
        TestGame subject = new TestGame("subject"), topic = new TestGame("topic"), analyse = new TestGame("analyse");
        TestGame q1 = new TestGame("q1"), q2 = new TestGame("q2"), q3 = new TestGame("q3"), review = new TestGame("review");

        manager.showGame(subject);
        manager.showGame(topic);
        // The stack is subject, topic, q1, so pushScreen lays q1 over the current game.
        manager.pushScreen(q1);
        assertStack(subject, topic, q1);

        // The next question takes the place of the previous one, so back leaves the practice.
        manager.pushScreen(q2);
        assertStack(subject, topic, q2);
        manager.back();
        assertStack(subject, topic);

        // The last question switches to the analysis; training started there returns to it.
        manager.pushScreen(q1);
        // switchTo replaces q1 with analyse rather than stacking it. The later pushes and back
        // then return to analyse.
        manager.switchTo(analyse);
        manager.pushScreen(q3);
        assertStack(subject, topic, analyse, q3);
        manager.back();
        assertStack(subject, topic, analyse);

        // A review opened over the analysis closes back to it.
        manager.showGame(review);
        // Removing the review drops it from the top and leaves analyse current.
        manager.remove(review);
        assertStack(subject, topic, analyse);

        // Showing topic, which is already in the stack, pops down to it rather than adding a
        // second copy.
        manager.showGame(topic);
        assertStack(subject, topic);
        manager.returnToMain();
        assertStack(subject);
        // back at the bottom of the stack keeps the last game.
        manager.back();
        assertStack(subject);
    }

    @Test
    public void dialogsStayOverTheScreenAndClosedGamesAreDisposed() {
        TestGame topic = new TestGame("topic"), question = new TestGame("question"), dialog = new TestGame("dialog");
        manager.showGame(topic);
        manager.update(0);
        // The first game goes through load, create, enter and start. There is no leave, because
        // nothing lies beneath it.
        assertEquals(Arrays.asList("topic.load", "topic.create", "topic.enter", "topic.start"), log);

        log.clear();
        manager.showDialog(dialog);
        manager.update(0);
        // The log shows no topic calls while the dialog opens and closes, so the game under a
        // dialog is neither left nor re-entered.
        manager.remove(dialog);
        assertSame(topic, manager.getCurrentGame());
        assertEquals(Arrays.asList("dialog.load", "dialog.create", "dialog.enter", "dialog.start",
                "dialog.leave", "dialog.dispose"), log);

        log.clear();
        manager.pushScreen(question);
        manager.update(0);
        manager.back();
        // topic leaves after question has been created but before it enters. On back, question
        // leaves and is disposed, and topic enters again without start.
        assertEquals(Arrays.asList("question.load", "question.create", "topic.leave", "question.enter",
                "question.start", "question.leave", "question.dispose", "topic.enter"), log);
    }

    @Test
    public void aLoadStartedOnAnotherThreadReportsOnTheRenderThread() throws Exception {
        final TestGame history = new TestGame("history");
        final Thread renderThread = Thread.currentThread();
        final List<Thread> calledOn = new ArrayList<Thread>();
        Thread worker = new Thread(new Runnable() {
            public void run() {
                // loadGame is called from the worker thread, not from the thread running the test.
                manager.loadGame(history, new GameLoadListener() {
                    public void onLoaded() {
                        calledOn.add(Thread.currentThread());
                    }

                    public void onProgress(int finished, int total) {
                    }
                });
            }
        });
        worker.start();
        worker.join();
        // The worker has finished, yet onLoaded has not run: the notification waits for an update.
        assertTrue(calledOn.isEmpty());

        manager.update(0);
        // The update runs on the test thread, which delivers onLoaded there.
        assertEquals(Arrays.asList(renderThread), calledOn);
        // Loading a game does not put it on the stack.
        assertTrue(manager.getGames().isEmpty());
    }
}
