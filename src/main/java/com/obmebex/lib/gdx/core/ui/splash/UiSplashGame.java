package com.obmebex.lib.gdx.core.ui.splash;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.obmebex.gdx.game.GameLoadListener;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

/**
 * The splash: one picture over the whole screen while the home game loads. Once it has been shown
 * for the given time and the home game is loaded, the home game takes its place on the screen
 * stack, and then the launcher's callback runs.
 */
public class UiSplashGame extends JadeGame<Void, UiSplashGame.SplashAsset> {

    /** The picture, from the asset root. */
    public static final String IMAGE = "core/ui/splash/splash.png";

    private static UiSplashGame instance;

    private final Matrix4 projection = new Matrix4();
    private SplashAsset asset;
    private Texture texture;
    private int width;
    private int height;

    private JadeGame<?, ?> home;
    private Runnable onFinished;
    private float duration;
    private float elapsed;
    private boolean homeLoaded;
    private boolean finished;

    public static synchronized UiSplashGame getInstance() {
        if (instance == null) {
            instance = new UiSplashGame();
        }
        return instance;
    }

    /**
     * Shows the splash, then the home game after duration seconds; onFinished, which may be null,
     * runs once the home game is asked for.
     */
    public void launch(JadeGame<?, ?> home, Runnable onFinished, float duration) {
        this.home = home;
        this.onFinished = onFinished;
        this.duration = duration;
        elapsed = 0;
        homeLoaded = false;
        finished = false;
        GameScreenManager manager = GameScreenManager.getInstance();
        manager.showGame(this);
        manager.loadGame(home, new GameLoadListener() {
            @Override
            public void onLoaded() {
                homeLoaded = true;
            }

            @Override
            public void onProgress(int finished, int total) {
            }
        });
    }

    /** The splash has no entities: it draws its picture itself. */
    @Override
    public Void getWorld() {
        return null;
    }

    @Override
    public SplashAsset getAsset() {
        return asset;
    }

    @Override
    public void load() {
        asset = new SplashAsset(this);
        asset.load();
    }

    @Override
    public void create() {
        texture = asset.getTexture();
    }

    @Override
    public void dispose() {
        if (asset != null) {
            asset.dispose();
        }
        asset = null;
        texture = null;
    }

    @Override
    public void enter() {
    }

    @Override
    public void transition(JadeGame<?, ?> from, JadeGame<?, ?> to, Runnable onFinished) {
        onFinished.run();
    }

    @Override
    public void start() {
    }

    @Override
    public void leave() {
    }

    @Override
    public void update(float delta) {
        elapsed += delta;
        if (!finished && homeLoaded && elapsed >= duration) {
            finished = true;
            GameScreenManager.getInstance().switchTo(home);
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        if (texture == null || width == 0 || height == 0) {
            return;
        }
        batch.setProjectionMatrix(projection);
        batch.begin();
        batch.draw(texture, 0, 0, width, height);
        batch.end();
    }

    @Override
    public void touch(int type, int screenX, int screenY, int pointer) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        projection.setToOrtho2D(0, 0, width, height);
    }

    /** The splash picture, on the shared AssetManager. */
    public static class SplashAsset extends JadeAsset {

        private final AssetManager assetManager = GameScreenManager.getInstance().getAssetManager();

        public SplashAsset(JadeGame<?, ?> game) {
            super(game);
        }

        @Override
        public void load() {
            assetManager.load(IMAGE, Texture.class);
        }

        public Texture getTexture() {
            return assetManager.get(IMAGE, Texture.class);
        }

        @Override
        public void dispose() {
            if (assetManager.contains(IMAGE)) {
                assetManager.unload(IMAGE);
            }
        }
    }
}
