package com.obmebex.gdx.rad;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeGame;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * A game made of a world U and an asset V, the classes its subclass names as type arguments
 * (XGame extends RadGame&lt;XWorld, XAsset&gt;, directly or through generic subclasses). load makes
 * the asset with its (JadeGame) constructor and queues its files; create makes the world with its
 * (JadeAsset) constructor. The other calls of the screen manager go to the world; dispose drops
 * both, so a game shown again is loaded again.
 */
public abstract class RadGame<U extends RadWorld, V extends RadAsset> extends JadeGame<U, V> {

    private U world;
    private V asset;
    private String[] arguments = new String[0];
    private int exitMode;

    @Override
    public U getWorld() {
        return world;
    }

    @Override
    public V getAsset() {
        return asset;
    }

    /** Values the game is opened with, set before it is shown. */
    public String[] getArguments() {
        return arguments;
    }

    public void setArguments(String[] arguments) {
        this.arguments = arguments;
    }

    /** 1: the game closes itself, leaving the screen stack, when it is next hidden; 0: it stays. */
    public void setExitMode(int exitMode) {
        this.exitMode = exitMode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void load() {
        asset = (V) construct(typeArgument(1), this);
        asset.load();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void create() {
        world = (U) construct(typeArgument(0), asset);
        world.loaded();
    }

    /** The class bound to RadGame's type parameter at that index by the chain of superclasses. */
    private Class<?> typeArgument(int index) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<TypeVariable<?>, Type>();
        for (Class<?> type = getClass(); type != RadGame.class; type = type.getSuperclass()) {
            if (type.getGenericSuperclass() instanceof ParameterizedType) {
                ParameterizedType superType = (ParameterizedType) type.getGenericSuperclass();
                TypeVariable<?>[] variables = ((Class<?>) superType.getRawType()).getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    bindings.put(variables[i], superType.getActualTypeArguments()[i]);
                }
            }
        }
        Type type = RadGame.class.getTypeParameters()[index];
        while (type instanceof TypeVariable && bindings.containsKey(type)) {
            type = bindings.get(type);
        }
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        if (!(type instanceof Class)) {
            throw new IllegalStateException(getClass().getName() + " does not name its world and asset classes");
        }
        return (Class<?>) type;
    }

    /** A new instance of the class by its public constructor that takes the argument alone. */
    private static Object construct(Class<?> type, Object argument) {
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 1 && parameters[0].isInstance(argument)) {
                try {
                    return constructor.newInstance(argument);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make " + type.getName(), e);
                }
            }
        }
        throw new IllegalStateException(type.getName() + " has no public constructor taking " + argument.getClass().getName());
    }

    @Override
    public void dispose() {
        if (world != null) {
            world.dispose();
        }
        if (asset != null) {
            asset.dispose();
        }
        world = null;
        asset = null;
        exitMode = 0;
    }

    @Override
    public void enter() {
        world.enter();
    }

    @Override
    public void transition(JadeGame<?, ?> from, JadeGame<?, ?> to, Runnable onFinished) {
        world.transition(from, to, onFinished);
    }

    @Override
    public void start() {
        world.start();
    }

    @Override
    public void leave() {
        world.leave();
        if (exitMode == 1 && GameScreenManager.getInstance() != null) {
            GameScreenManager.getInstance().remove(this);
        }
    }

    @Override
    public void update(float delta) {
        world.update(delta);
    }

    @Override
    public void draw(Batch batch) {
        world.draw(batch);
    }

    @Override
    public void touch(int type, int screenX, int screenY, int pointer) {
        world.touch(type, screenX, screenY, pointer);
    }

    @Override
    public void pause() {
        world.pause();
    }

    @Override
    public void resume() {
        world.resume();
    }

    @Override
    public void resize(int width, int height) {
        if (world != null) {
            world.resize(width, height);
        }
    }

    @Override
    public boolean handleBackKey() {
        return world != null && world.handleBackKey();
    }

    @Override
    public boolean isExitable() {
        return world != null && world.isExitable();
    }
}
