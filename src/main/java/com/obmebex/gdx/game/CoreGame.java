package com.obmebex.gdx.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The libGDX application: it makes the GameScreenManager when the GL context exists, runs it every
 * frame and hands it the touches and the back key. The launcher passes it to the backend and says
 * in onStart what to show first.
 */
public class CoreGame implements ApplicationListener {

    private final Runnable onStart;

    private GameScreenManager screenManager;
    private SpriteBatch batch;

    /** onStart runs on the render thread once the screen manager exists. */
    public CoreGame(Runnable onStart) {
        this.onStart = onStart;
    }

    @Override
    public void create() {
        screenManager = new GameScreenManager();
        batch = new SpriteBatch();

        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                screenManager.touch(1, screenX, screenY, pointer);
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                screenManager.touch(2, screenX, screenY, pointer);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                screenManager.touch(3, screenX, screenY, pointer);
                return true;
            }

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    screenManager.backKey();
                    return true;
                }
                return false;
            }
        });

        if (onStart != null) {
            onStart.run();
        }
    }

    @Override
    public void resize(int width, int height) {
        screenManager.resize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        screenManager.update(Gdx.graphics.getDeltaTime());
        screenManager.draw(batch);
    }

    @Override
    public void pause() {
        screenManager.pause();
    }

    @Override
    public void resume() {
        screenManager.resume();
    }

    @Override
    public void dispose() {
        screenManager.dispose();
        batch.dispose();
    }
}
