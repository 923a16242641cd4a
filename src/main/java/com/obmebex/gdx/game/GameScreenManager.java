package com.obmebex.gdx.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.asset.AssetResolver;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.text.GameFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The stack of open games, bottom first, and the shared AssetManager. One instance exists once the
 * application has started.
 *
 * A screen hides what is under it; a dialog is drawn over it. Only the top game gets input. Games
 * are loaded before they are shown, over as many frames as their files take, and are disposed when
 * they leave the stack. Calls may come from any thread: they are carried out in order on the
 * render thread, each one after the game it shows is loaded and after the running transition.
 */
public class GameScreenManager {

    private static final int SCREEN = 0;
    private static final int SEQUENCE = 1;
    private static final int DIALOG = 2;

    private static GameScreenManager instance;

    private final AssetManager assetManager;
    private final Thread renderThread;

    private final List<Entry> stack = new ArrayList<Entry>();
    private List<JadeGame<?, ?>> shown = new ArrayList<JadeGame<?, ?>>();
    private final Set<JadeGame<?, ?>> loaded = new HashSet<JadeGame<?, ?>>();
    private final Set<JadeGame<?, ?>> started = new HashSet<JadeGame<?, ?>>();
    private final List<LoadJob> loads = new ArrayList<LoadJob>();
    private final LinkedList<Op> ops = new LinkedList<Op>();

    private boolean transitioning;
    private boolean draining;
    private int width;
    private int height;

    /** Null until the application has started. */
    public static GameScreenManager getInstance() {
        return instance;
    }

    /** Made on the render thread, which it then takes as its own. */
    public GameScreenManager() {
        FileHandleResolver resolver = new FileHandleResolver() {
            @Override
            public FileHandle resolve(String fileName) {
                return AssetResolver.resolve(fileName);
            }
        };
        assetManager = new AssetManager(resolver);
        assetManager.setLoader(GameFont.class, new GameFont.Loader(resolver));
        renderThread = Thread.currentThread();
        instance = this;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    /** The top game of the stack, or null while it is empty. */
    public JadeGame<?, ?> getCurrentGame() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).game;
    }

    /** The games on the stack, bottom first. */
    public List<JadeGame<?, ?>> getGames() {
        List<JadeGame<?, ?>> games = new ArrayList<JadeGame<?, ?>>();
        for (Entry entry : stack) {
            games.add(entry.game);
        }
        return Collections.unmodifiableList(games);
    }

    /**
     * Loads the game without showing it. The listener, which may be null, hears of the progress
     * and of the end on the render thread; it hears of the end at once if the game is loaded.
     */
    public void loadGame(final JadeGame<?, ?> game, final GameLoadListener listener) {
        enqueue(null, new Runnable() {
            @Override
            public void run() {
                startLoading(game, listener);
            }
        });
    }

    /** Shows the game as a screen over the current one; if it is on the stack already, goes back to it. */
    public void showGame(final JadeGame<?, ?> game) {
        enqueue(game, new Runnable() {
            @Override
            public void run() {
                int index = indexOf(game);
                if (index >= 0) {
                    removeAbove(index);
                } else {
                    push(new Entry(game, SCREEN));
                }
            }
        });
    }

    /**
     * Shows the game as the next screen of a sequence: it takes the place of a top screen that
     * was shown by this method too, so going back leaves the whole sequence.
     */
    public void pushScreen(final JadeGame<?, ?> game) {
        enqueue(game, new Runnable() {
            @Override
            public void run() {
                Entry entry = new Entry(game, SEQUENCE);
                if (!stack.isEmpty() && stack.get(stack.size() - 1).kind == SEQUENCE) {
                    replaceTop(entry);
                } else {
                    push(entry);
                }
            }
        });
    }

    /** Shows the game as a screen in place of the top game. */
    public void switchTo(final JadeGame<?, ?> game) {
        enqueue(game, new Runnable() {
            @Override
            public void run() {
                replaceTop(new Entry(game, SCREEN));
            }
        });
    }

    /** Shows the game over the current one, which stays visible; nothing happens if it is open. */
    public void showDialog(final JadeGame<?, ?> game) {
        enqueue(game, new Runnable() {
            @Override
            public void run() {
                if (indexOf(game) < 0) {
                    push(new Entry(game, DIALOG));
                }
            }
        });
    }

    /** Takes this game off the stack, wherever it is; nothing happens if it is not on it. */
    public void remove(final JadeGame<?, ?> game) {
        enqueue(null, new Runnable() {
            @Override
            public void run() {
                int index = indexOf(game);
                if (index >= 0) {
                    JadeGame<?, ?> from = getCurrentGame();
                    stack.remove(index);
                    change(from, Collections.<JadeGame<?, ?>>singletonList(game));
                }
            }
        });
    }

    /** Closes the top game and returns to the one under it; the bottom game stays. */
    public void back() {
        enqueue(null, new Runnable() {
            @Override
            public void run() {
                if (stack.size() > 1) {
                    JadeGame<?, ?> from = getCurrentGame();
                    stack.remove(stack.size() - 1);
                    change(from, Collections.<JadeGame<?, ?>>singletonList(from));
                }
            }
        });
    }

    /** Closes every game above the bottom one, the home screen. */
    public void returnToMain() {
        enqueue(null, new Runnable() {
            @Override
            public void run() {
                if (!stack.isEmpty()) {
                    removeAbove(0);
                }
            }
        });
    }

    /** One frame: carries out waiting calls, loads, and updates the visible games. */
    public void update(float delta) {
        drain();
        updateLoads();
        common.base.core.motion.tween.TweenManager.getInstance().update(delta);
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(shown)) {
            game.update(delta);
        }
    }

    /** Draws the visible games, bottom first. */
    public void draw(Batch batch) {
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(shown)) {
            game.draw(batch);
        }
    }

    /** Passes a touch to the top game, unless a transition is running. */
    public void touch(int type, int screenX, int screenY, int pointer) {
        if (!transitioning && !shown.isEmpty()) {
            shown.get(shown.size() - 1).touch(type, screenX, screenY, pointer);
        }
    }

    /**
     * The back key: the top game may use it; otherwise it closes the top game, or closes the
     * application when only an exitable game is left.
     */
    public void backKey() {
        JadeGame<?, ?> top = getCurrentGame();
        if (transitioning || top == null || top.handleBackKey()) {
            return;
        }
        if (stack.size() > 1) {
            back();
        } else if (top.isExitable()) {
            Gdx.app.exit();
        }
    }

    public void pause() {
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(shown)) {
            game.pause();
            game.notifyListeners(GameEvent.PAUSE);
        }
    }

    public void resume() {
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(shown)) {
            game.resume();
            game.notifyListeners(GameEvent.RESUME);
        }
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(loaded)) {
            game.resize(width, height);
        }
    }

    /** Disposes every loaded game and the asset manager. */
    public void dispose() {
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(loaded)) {
            game.dispose();
        }
        loaded.clear();
        stack.clear();
        shown.clear();
        assetManager.dispose();
        if (instance == this) {
            instance = null;
        }
    }

    private void enqueue(JadeGame<?, ?> needs, Runnable action) {
        synchronized (ops) {
            ops.add(new Op(needs, action));
        }
        if (Thread.currentThread() == renderThread) {
            drain();
        }
    }

    /** Carries out waiting calls in order, until one waits for a load or a transition. */
    private void drain() {
        if (draining) {
            return;
        }
        draining = true;
        try {
            while (!transitioning) {
                Op op;
                synchronized (ops) {
                    op = ops.peek();
                }
                if (op == null) {
                    break;
                }
                if (op.needs != null && !loaded.contains(op.needs)) {
                    startLoading(op.needs, null);
                    break;
                }
                synchronized (ops) {
                    ops.poll();
                }
                op.action.run();
            }
        } finally {
            draining = false;
        }
    }

    private void startLoading(JadeGame<?, ?> game, GameLoadListener listener) {
        if (loaded.contains(game)) {
            if (listener != null) {
                listener.onLoaded();
            }
            return;
        }
        for (LoadJob job : loads) {
            if (job.game == game) {
                if (listener != null) {
                    job.listeners.add(listener);
                }
                return;
            }
        }
        LoadJob job = new LoadJob(game);
        if (listener != null) {
            job.listeners.add(listener);
        }
        loads.add(job);
    }

    /** Queues the files of new loads, then builds the games once all queued files are in. */
    private void updateLoads() {
        if (loads.isEmpty()) {
            return;
        }
        for (LoadJob job : new ArrayList<LoadJob>(loads)) {
            if (!job.queued) {
                job.queued = true;
                job.loadedBefore = assetManager.getLoadedAssets();
                job.game.load();
                job.total = assetManager.getQueuedAssets();
            }
        }
        if (!assetManager.update()) {
            for (LoadJob job : new ArrayList<LoadJob>(loads)) {
                int finished = Math.max(0, Math.min(job.total, assetManager.getLoadedAssets() - job.loadedBefore));
                for (GameLoadListener listener : job.listeners) {
                    listener.onProgress(finished, job.total);
                }
            }
            return;
        }
        List<LoadJob> done = new ArrayList<LoadJob>(loads);
        loads.clear();
        for (LoadJob job : done) {
            job.game.create();
            if (width > 0 && height > 0) {
                job.game.resize(width, height);
            }
            loaded.add(job.game);
            for (GameLoadListener listener : job.listeners) {
                listener.onLoaded();
            }
        }
        drain();
    }

    private void unload(JadeGame<?, ?> game) {
        if (loaded.remove(game)) {
            game.dispose();
        }
        started.remove(game);
    }

    private int indexOf(JadeGame<?, ?> game) {
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).game == game) {
                return i;
            }
        }
        return -1;
    }

    private void push(Entry entry) {
        JadeGame<?, ?> from = getCurrentGame();
        stack.add(entry);
        change(from, Collections.<JadeGame<?, ?>>emptyList());
    }

    private void replaceTop(Entry entry) {
        if (stack.isEmpty()) {
            push(entry);
            return;
        }
        JadeGame<?, ?> from = stack.remove(stack.size() - 1).game;
        stack.add(entry);
        change(from, Collections.<JadeGame<?, ?>>singletonList(from));
    }

    private void removeAbove(int index) {
        JadeGame<?, ?> from = getCurrentGame();
        List<JadeGame<?, ?>> removed = new ArrayList<JadeGame<?, ?>>();
        while (stack.size() > index + 1) {
            removed.add(stack.remove(stack.size() - 1).game);
        }
        change(from, removed);
    }

    /** The games to draw: the top screen and the dialogs over it. */
    private List<JadeGame<?, ?>> visibleGames() {
        int first = stack.size() - 1;
        while (first > 0 && stack.get(first).kind == DIALOG) {
            first--;
        }
        List<JadeGame<?, ?>> games = new ArrayList<JadeGame<?, ?>>();
        for (int i = Math.max(first, 0); i < stack.size(); i++) {
            games.add(stack.get(i).game);
        }
        return games;
    }

    /**
     * After the stack has changed: the old top plays its transition if it is being hidden, then
     * hidden games leave, removed games are disposed, newly visible games enter, and the new top
     * plays its transition and, the first time it is shown, starts.
     */
    private void change(final JadeGame<?, ?> from, final List<JadeGame<?, ?>> removed) {
        final JadeGame<?, ?> to = getCurrentGame();
        transitioning = true;
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                finishChange(from, to, removed);
            }
        };
        if (from != null && from != to && shown.contains(from) && !visibleGames().contains(from)) {
            from.transition(from, to, finish);
        } else {
            finish.run();
        }
    }

    private void finishChange(JadeGame<?, ?> from, final JadeGame<?, ?> to, List<JadeGame<?, ?>> removed) {
        List<JadeGame<?, ?>> visible = visibleGames();
        for (JadeGame<?, ?> game : new ArrayList<JadeGame<?, ?>>(shown)) {
            if (!visible.contains(game)) {
                game.leave();
                game.notifyListeners(GameEvent.LEAVE);
            }
        }
        for (JadeGame<?, ?> game : removed) {
            if (indexOf(game) < 0) {
                unload(game);
            }
        }
        List<JadeGame<?, ?>> entering = new ArrayList<JadeGame<?, ?>>();
        for (JadeGame<?, ?> game : visible) {
            if (!shown.contains(game)) {
                entering.add(game);
            }
        }
        shown = visible;
        for (JadeGame<?, ?> game : entering) {
            game.enter();
            game.notifyListeners(GameEvent.ENTER);
        }
        if (to != null && entering.contains(to)) {
            to.transition(from, to, new Runnable() {
                @Override
                public void run() {
                    if (started.add(to)) {
                        to.start();
                    }
                    endTransition();
                }
            });
        } else {
            endTransition();
        }
    }

    private void endTransition() {
        transitioning = false;
        drain();
    }

    private static class Entry {
        final JadeGame<?, ?> game;
        final int kind;

        Entry(JadeGame<?, ?> game, int kind) {
            this.game = game;
            this.kind = kind;
        }
    }

    private static class Op {
        final JadeGame<?, ?> needs;
        final Runnable action;

        Op(JadeGame<?, ?> needs, Runnable action) {
            this.needs = needs;
            this.action = action;
        }
    }

    private static class LoadJob {
        final JadeGame<?, ?> game;
        final List<GameLoadListener> listeners = new ArrayList<GameLoadListener>();
        boolean queued;
        int loadedBefore;
        int total;

        LoadJob(JadeGame<?, ?> game) {
            this.game = game;
        }
    }
}
