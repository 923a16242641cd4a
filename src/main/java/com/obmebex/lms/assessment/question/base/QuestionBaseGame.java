/*
 * Base for question games: holds the game info a game was made from, with its index, direction and
 * phase. fromGameInfo builds the concrete game through JadeGameFactory and only then attaches the
 * info, so getGameInfo returns null until setGameInfo runs.
 */
package com.obmebex.lms.assessment.question.base;

import com.obmebex.gdx.jade.JadeGameFactory;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.BaseAssessmentGame;

public abstract class QuestionBaseGame<U extends QuestionBaseWorld, V extends QuestionBaseAsset> extends
        BaseAssessmentGame<U, V> {

    /**
     * Two values for direction, telling whether the question was reached from the previous one or
     * the next; setDirection itself accepts any int.
     */
    public static final int DIRECTION_FROM_PREVIOUS = 0;
    public static final int DIRECTION_FROM_NEXT = 1;

    private QonGameInfo gameInfo;
    private int direction;
    private int index;
    private int phase;

    public static QuestionBaseGame fromGameInfo(QonGameInfo gameInfo) {
        // 创建指定的游戏
        QuestionBaseGame game = (QuestionBaseGame) JadeGameFactory.createGame(gameInfo);

        game.setGameInfo(gameInfo);

        return game;
    }

    public int getIndex() {
        return index;
    }

    public QonGameInfo getGameInfo() {
        return gameInfo;
    }

    public int getDirection() {
        return direction;
    }

    public void setGameInfo(QonGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * The stage the question has reached; its world sets 1 once it is created.
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }
}
