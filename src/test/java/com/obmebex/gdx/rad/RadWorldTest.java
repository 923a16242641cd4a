/*
 * Checks the order in which RadGame and RadWorld call their hooks, and how a world runs delayed
 * and repeating work inside its own updates. LogWorld records each hook in the static `log`, which
 * tearDown clears. LogGame names its world and asset only through generic parameters, yet the game
 * still builds a LogWorld and LogAsset, as the logged hooks show.
 */
package com.obmebex.gdx.rad;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadWorldTest {

    /**
     * Static so that the hooks of a world built by the game, not by the test, can reach it.
     */
    private static final List<String> log = new ArrayList<String>();

    private final GameScreenManager manager = new GameScreenManager();

    @After
    public void tearDown() {
        manager.dispose();
        log.clear();
    }

    public static class LogAsset extends RadAsset {
        public LogAsset(JadeGame<?, ?> game) {
            super(game, Files.FileType.Internal);
        }

        @Override
        public JadeAssetInfo[] getAssetInfos() {
            // An empty table, so loading queues no table entries.
            return new JadeAssetInfo[0];
        }

        @Override
        public AudioClip getWordAudio(String name) {
            return null;
        }
    }

    public static class LogWorld extends RadWorld {
        public LogWorld(JadeAsset asset) {
            super(asset, 1200, 800);
        }

        @Override protected void onLoadAssets() { log.add("onLoadAssets"); }
        @Override protected void onLoad() { log.add("onLoad"); }
        @Override public void create() { log.add("create"); }
        /**
         * Calls super.init() before logging, yet "init" still appears before "initContent" in the
         * expected log.
         */
        @Override public void init() { super.init(); log.add("init"); }
        @Override protected void initContent() { log.add("initContent"); }
        @Override protected void onSetup() { log.add("onSetup"); }
        @Override public void onCreate() { log.add("onCreate"); }
        @Override protected void onPrepare() { log.add("onPrepare"); }
        @Override public void onEnter() { log.add("onEnter"); }
        @Override public void onShow() { log.add("onShow"); }
        @Override public void onReturn() { log.add("onReturn"); }
        @Override public void onStart() { log.add("onStart"); }
        @Override public void playIntro() { log.add("playIntro"); }
        @Override protected void onHide() { log.add("onHide"); }
        @Override public void onExit() { log.add("onExit"); }
        @Override public void onStop() { log.add("onStop"); }
        @Override protected void onDispose() { log.add("onDispose"); }
        @Override protected void onDestroy() { log.add("onDestroy"); }
        @Override public void onRelease() { log.add("onRelease"); }
    }

    /** Names its world and asset through a generic subclass, as the app's games do. */
    public abstract static class BaseLogGame<U extends RadWorld, V extends RadAsset> extends RadGame<U, V> {
    }

    public static class LogGame extends BaseLogGame<LogWorld, LogAsset> {
    }

    @Test
    public void theGameBuildsItsWorldAndCallsTheHooksInTheirOrder() {
        LogGame game = new LogGame();
        Runnable finished = new Runnable() {
            @Override
            public void run() {
                log.add("finished");
            }
        };

        // Each call adds its hooks in turn. load adds onLoadAssets and onLoad, create runs through
        // onCreate, enter adds onPrepare, onEnter and onShow, and transition runs `finished` at
        // once. The second enter also adds onReturn, and dispose ends with onRelease.
        game.load();
        game.create();
        game.enter();
        game.transition(null, game, finished);
        game.start();
        game.leave();
        game.enter();
        game.dispose();

        assertEquals(Arrays.asList("onLoadAssets", "onLoad",
                "create", "init", "initContent", "onSetup", "onCreate", "onPrepare", "onEnter", "onShow",
                "finished", "onStart", "playIntro",
                "onHide", "onExit", "onStop",
                "onPrepare", "onEnter", "onShow", "onReturn",
                "onDispose", "onDestroy", "onRelease"), log);
    }

    @Test
    public void scheduledWorkRunsWhenItFallsDueInTheWorldsUpdates() {
        // Timer.Task wants an application; the world's scheduling needs nothing of it
        Application previous = Gdx.app;
        // Every Application method on this proxy returns null. The previous instance is put back
        // after the updates.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[] {Application.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        RadWorld world = new LogWorld(new LogAsset(new LogGame()));
        world.runDelayed(new Runnable() {
            @Override
            public void run() {
                log.add("later");
            }
        }, 0.5f);
        // The arguments are a delay of 0 and an interval of 1. The expected log shows three ticks
        // in total.
        world.scheduleRepeat(new Timer.Task() {
            @Override
            public void run() {
                log.add("tick");
            }
        }, 0, 1, 3);

        // Elapsed time after each update: 0.3, 0.6, 1.6, 2.6 and 3.6. A tick runs at 0.3, "later"
        // runs at 0.6 once 0.5 has passed, further ticks run at 1.6 and 2.6, and nothing runs at
        // 3.6.
        world.update(0.3f);
        world.update(0.3f);
        world.update(1f);
        world.update(1f);
        world.update(1f);
        // Restored before the assertion, so a failure does not leave the proxy installed.
        Gdx.app = previous;

        assertEquals(Arrays.asList("tick", "later", "tick", "tick"), log);
    }
}
