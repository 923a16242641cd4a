/*
 * Runs a click-driven voice opening: a player class named in the game's question parameters is
 * built by reflection, and the steps initialize it or let it play. There is no countdown, fade or
 * text swap; play turns question input and navigation on at once and hands control to the player.
 * If the player cannot be built, the failure is only printed, so player may stay null and each
 * method checks it first.
 */
package com.obmebex.lms.assessment.question.base.opening;

import com.obmebex.gdx.param.Checks;

import com.obmebex.lib.assessment.qon.opening.VoiceOnClickQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.opening.player.VoiceOnClickPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class VoiceOnClickQuestionOpeningManager
        extends BaseQuestionOpeningManager<VoiceOnClickQuestionOpening> {

    /**
     * Stays null when the reflective lookup in the constructor fails.
     */
    private VoiceOnClickPlayer player;

    private static final String PLAYER_PACKAGE = "com.obmebex.lms.assessment.question.base.opening.player";

    public VoiceOnClickQuestionOpeningManager(QuestionBaseWorld world,
            VoiceOnClickQuestionOpening opening) {
        super(world, opening);

        try {
            String className = Checks.parse(world.gameInfo.getQuestionMeta().getQuestionParameterJson()).getString("className");

            Class<?> playerClass = Class
                    .forName(PLAYER_PACKAGE + "." + className + "Player");

            Type playerSuperClass = playerClass.getGenericSuperclass();

            // The constructor is chosen by the first type argument of the player's generic
            // superclass and is invoked with this world.
            player = (VoiceOnClickPlayer) playerClass
                    .getConstructor((Class<?>) ((ParameterizedType) playerSuperClass).getActualTypeArguments()[0])
                    .newInstance(world);

        } catch (ClassNotFoundException e) {
            // Each caught failure prints its stack trace and leaves player null rather than
            // throwing.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void initPlayer() {
        if (player != null) player.init();
    }

    /**
     * Uses the same step numbers as the tween manager, except that step 3 only initializes the
     * player with no review; steps 0, 2 and 3 return true, step 4 and unknown steps return false.
     */
    @Override
    public boolean handleStep(int step) {
        switch (step) {
        case 0:
            prepare();

            return true;

        case 3:
            initPlayer();

            return true;

        case 2:
            play();

            return true;

        case 4:
            skip();

            return false;

        default:
            return false;
        }
    }

    @Override
    public void play() {
        // Input and navigation are turned on before the player starts, so they come on even when
        // player is null.
        world.enableQuestionInput();

        world.enableNavigation();

        if (player != null) player.play();
    }

    @Override
    public void prepare() {
        // prepare and skip both just reset the player through init.
        if (player != null) player.init();
    }

    @Override
    public void skip() {
        if (player != null) player.init();
    }

}
