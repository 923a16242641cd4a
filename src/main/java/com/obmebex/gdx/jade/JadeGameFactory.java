package com.obmebex.gdx.jade;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Makes the game that a JadeGameInfo names.
 */
public final class JadeGameFactory {

    private JadeGameFactory() {
    }

    /**
     * A new game of the info's class, which keeps the info: made by the class's static
     * newInstance(), which also makes it the cached instance, or else by its public no-argument
     * constructor.
     */
    public static JadeGame<?, ?> createGame(JadeGameInfo info) {
        JadeGame<?, ?> game = newGame(info.getGameClass());
        game.gameInfo = info;
        return game;
    }

    private static JadeGame<?, ?> newGame(String className) {
        try {
            Class<?> type = Class.forName(className);
            try {
                Method factory = type.getMethod("newInstance");
                if (Modifier.isStatic(factory.getModifiers()) && type.isAssignableFrom(factory.getReturnType())) {
                    return (JadeGame<?, ?>) factory.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // no factory method: the constructor below
            }
            return (JadeGame<?, ?>) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make the game " + className, e);
        }
    }
}
